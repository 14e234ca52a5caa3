package app.share.channel;

import java.util.List;
import java.util.Map;

import typing.Subscriber2;

/**
 * Binds the Subscriber2 type parameter to a map from string keys to string lists.
 */
public class ChannelMapType extends Subscriber2<Map<String, List<String>>> {
}
