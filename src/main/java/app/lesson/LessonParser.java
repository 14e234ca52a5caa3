/*
 * Turns a lesson's sentences into a LessonTimeline. Each start and end timestamp becomes
 * milliseconds, and a sentence whose start falls after its end is dropped.
 */
package app.lesson;

import android.annotation.SuppressLint;

import com.talvobex.speaking.biz.listen.api.ListenApi;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

@SuppressLint("RestrictedApi")
public class LessonParser {

    /**
     * A ParseException from a malformed timestamp escapes unchecked and aborts the whole parse.
     */
    @SneakyThrows
    public static LessonTimeline parse(ListenApi.Lesson lesson) {

            // Parsing "HH:mm:ss,SSS" in GMT gives an offset from midnight with no local zone
            // shift, so "00:01:02,500" becomes 62500 ms.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss,SSS", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            List<SentenceItem> sentences = new ArrayList<SentenceItem>();
            for (ListenApi.Sentence sentence : lesson.getSentences()) {
                SentenceItem item = new SentenceItem(sentence);
                item.startTime = (format.parse(sentence.getStart()).getTime());
                item.endTime = (format.parse(sentence.getEnd()).getTime());
                item.translation = sentence.getTranslation();
                sentence.getContent();
                // 开始时间晚于结束时间的句子被跳过
                if (item.startTime <= item.endTime) {
                    // A sentence whose start equals its end is kept.
                    sentences.add(item);
                }
            }
            return new LessonTimeline(lesson, sentences);
    }
}
