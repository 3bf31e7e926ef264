/*
 * Holds server connection settings that are filled in through builders. Each builder owns one
 * ServerConfig; its setters write straight into that object's fields, and build() derives endpoint
 * from host and port before returning the same instance. ExtendedConfigBuilder can also set
 * endpoints, alias and authToken, while label and socketAddress have no setter here and stay null.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

public class ServerConfig {

    /**
     * host starts non-null, and port starts at 0 when setPort is never called, so build() always
     * gets values to pass to Endpoint.
     */
    private String host = "";

    private int port;

    private String alias;

    private String label;

    private Endpoint endpoint;

    private String authToken;

    /**
     * The default list is empty with initial capacity 2; setEndpoints stores the caller's list
     * reference in its place rather than copying it.
     */
    private List<Endpoint> endpoints = new ArrayList<>(2);

    private SocketAddress socketAddress;

    /**
     * Returns the stored list itself, so a caller that changes it changes this config.
     */
    public List<Endpoint> getEndpoints() {
        return endpoints;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getAlias() {
        return alias;
    }

    public SocketAddress getSocketAddress() {
        return socketAddress;
    }

    public String getLabel() {
        return label;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public String getAuthToken() {
        return authToken;
    }

    public static class ConfigBuilder extends BaseBuilder {

        @Override
        public ServerConfig build() {
            // endpoint is computed only here, so setHost or setPort calls made after build() leave
            // it stale until build() runs again; a repeated call rebuilds it and returns the same
            // object.
            config.endpoint = new Endpoint(config.host, config.port);

            return super.build();
        }

        public ConfigBuilder setPort(int i) {
            this.config.port = i;
            return this;
        }

        public ConfigBuilder setHost(String str) {
            this.config.host = str;
            return this;
        }

    }

    public static class ExtendedConfigBuilder extends BaseBuilder {

        @Override
        public ServerConfig build() {
            // Same derivation as ConfigBuilder.build(); the endpoints list is left as set and is
            // not combined with this endpoint.
            config.endpoint = new Endpoint(config.host, config.port);

            return super.build();
        }

        public ExtendedConfigBuilder setPort(int i) {
            this.config.port = i;
            return this;
        }

        public ExtendedConfigBuilder setHost(String str) {
            this.config.host = str;
            return this;
        }

        public ExtendedConfigBuilder setEndpoints(List<Endpoint> list) {
            this.config.endpoints = list;
            return this;
        }

        public ExtendedConfigBuilder setAlias(String str) {
            this.config.alias = str;
            return this;
        }

        public ExtendedConfigBuilder setAuthToken(String str) {
            this.config.authToken = str;
            return this;
        }

    }

    public static abstract class BaseBuilder {

        /**
         * build() hands out this very instance, so setters called on the builder afterwards also
         * change a config that has already been returned.
         */
        public ServerConfig config = new ServerConfig();

        public ServerConfig build() {
            return this.config;
        }

    }

}
