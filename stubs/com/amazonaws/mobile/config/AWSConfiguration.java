// Stand-in for the AWS Android SDK's com.amazonaws.mobile.config.AWSConfiguration (local uploads):
// the configuration name in use.
package com.amazonaws.mobile.config;

public class AWSConfiguration {

    private final String configName;

    public AWSConfiguration(String configName) {
        this.configName = configName;
    }

    public String getConfiguration() {
        return configName;
    }
}
