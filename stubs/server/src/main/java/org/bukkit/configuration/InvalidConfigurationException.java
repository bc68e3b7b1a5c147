// Stand-in for the Bukkit 1.7.10 API: a configuration file that is not valid YAML or not a map.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message, Throwable cause) { super(message, cause); }
}
