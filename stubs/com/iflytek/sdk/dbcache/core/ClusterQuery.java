package com.iflytek.sdk.dbcache.core;

/**
 * Stand-in for the database cache SDK's query: the order its rows come back in.
 */
public class ClusterQuery {
    final String order;

    ClusterQuery(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public static class Builder {
        private String order;

        public Builder order(String order) {
            this.order = order;
            return this;
        }

        public ClusterQuery build() {
            return new ClusterQuery(order);
        }
    }
}
