package media.exo;

import android.os.Handler;
import android.os.HandlerThread;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.android.gms.internal.measurement.ta_2;
import com.google.android.gms.measurement.internal.c1_2;
import com.google.android.gms.measurement.internal.d1_2;
import com.google.android.gms.measurement.internal.f1_2;

import parser.JsonValueParser;
import parser.JsonValues;

public class RecycleDaemon implements c1_2, JsonValueParser {

  public volatile static HandlerThread thread;

  public static Handler handler;

  public static synchronized void postToDaemon(Runnable runnable) {
    if (thread == null) {
      thread = new HandlerThread("ExoRecycleDaemon");
      thread.start();
      handler = new Handler(thread.getLooper());
    }
    handler.post(runnable);
  }

  public static final c1_2 defaultInstance = new RecycleDaemon();

  @Override
  public Object zza() {
    // Reading the flag makes sure its holder class is initialized.
    d1_2<Long> flag = f1_2.b;
    return ta_2.b.zza().c();
  }

  public static final RecycleDaemon parserInstance = new RecycleDaemon();

  public static int frameCount = 0;

  public static int lastFrame = 0;

  @Override
  public Object parse(JsonReader jsonReader, float scale) {
    return Math.round(JsonValues.readNumber(jsonReader) * scale);
  }

  public static final RecycleDaemon sharedInstance = new RecycleDaemon();

  public static int requestCount = 0;

  public static int releaseCount = 0;
}
