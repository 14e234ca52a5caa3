package app.share.channel;

import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

/**
 * Binds the TypeToken type parameter to a map from string keys to string lists.
 */
public class ChannelMapType extends TypeToken<Map<String, List<String>>> {
}
