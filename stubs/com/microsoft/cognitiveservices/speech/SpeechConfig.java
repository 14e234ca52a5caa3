// Stand-in for com.microsoft.cognitiveservices.speech.SpeechConfig (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

import java.util.HashMap;
import java.util.Map;

public class SpeechConfig implements AutoCloseable {

    public final Map<String, String> properties = new HashMap<>();
    private SpeechSynthesisOutputFormat outputFormat = SpeechSynthesisOutputFormat.Riff16Khz16BitMonoPcm;

    public static SpeechConfig fromAuthorizationToken(String authorizationToken, String region) {
        SpeechConfig config = new SpeechConfig();
        config.setProperty(PropertyId.SpeechServiceAuthorization_Token, authorizationToken);
        config.setProperty(PropertyId.SpeechServiceConnection_Region, region);
        return config;
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public void setProperty(PropertyId id, String value) {
        properties.put(id.name(), value);
    }

    public String getProperty(PropertyId id) {
        return properties.get(id.name());
    }

    public void setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat format) {
        this.outputFormat = format;
    }

    public SpeechSynthesisOutputFormat getSpeechSynthesisOutputFormat() {
        return outputFormat;
    }

    @Override
    public void close() {
    }
}
