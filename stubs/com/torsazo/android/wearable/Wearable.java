/*
 * Stand-in for the wearable API of the services framework (an outside SDK; the watch is a device
 * this machine does not have). Its client is the local end of the wearable network: it connects at
 * once, knows no other node (no watch is paired), keeps the data items put through it, and fails
 * messages to nodes it doesn't know.
 */
package com.torsazo.android.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.torsazo.android.common.api.Api;
import com.torsazo.android.common.api.PendingResult;
import com.torsazo.android.common.api.Status;
import com.torsazo.android.common.api.TorsazoApiClient;
import com.torsazo.android.common.internal.TorsazoApi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Wearable {
    private Wearable() {
    }

    /** The local end of the wearable network. */
    public static final class Client implements Api.Connection {
        private final Handler handler;
        private final TorsazoApiClient.ConnectionCallbacks callbacks;
        private final Map<Uri, byte[]> items = new LinkedHashMap<>();
        private final List<Node> nodes = new ArrayList<>();
        private volatile boolean connected;

        Client(Looper looper, TorsazoApiClient.ConnectionCallbacks callbacks) {
            this.handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            if (connected) return;
            connected = true;
            handler.post(() -> callbacks.onConnected(null));
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }
    }

    private static final Api.Key<Client> KEY = new Api.Key<>();

    public static final Api<Client> API = new Api<>(
            (Context context, Looper looper, TorsazoApiClient.ConnectionCallbacks callbacks,
             TorsazoApiClient.OnConnectionFailedListener failed) -> new Client(looper, callbacks), KEY);

    /** A call on the wearable client; R is built from the client by compute, or fails with a status. */
    private abstract static class Call<R extends com.torsazo.android.common.api.Result> extends TorsazoApi.ApiResult<R, Client> {
        Call() {
            super(KEY);
        }

        @Override
        public void execute(Client client) {
            synchronized (client) {
                setResult(compute(client));
            }
        }

        abstract R compute(Client client);
    }

    public static final NodeApi NodeApi = client -> client.setResult(new Call<NodeApi.GetConnectedNodesResult>() {
        @Override
        NodeApi.GetConnectedNodesResult compute(Client c) {
            return nodesResult(new Status(Status.SUCCESS), new ArrayList<>(c.nodes));
        }

        @Override
        public NodeApi.GetConnectedNodesResult createFailedResult(Status status) {
            return nodesResult(status, new ArrayList<>());
        }
    });

    private static NodeApi.GetConnectedNodesResult nodesResult(Status status, List<Node> nodes) {
        return new NodeApi.GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        };
    }

    public static final MessageApi MessageApi = (client, nodeId, path, data) -> client.setResult(new Call<MessageApi.SendMessageResult>() {
        @Override
        MessageApi.SendMessageResult compute(Client c) {
            for (Node n : c.nodes) {
                if (n.getId().equals(nodeId)) return messageResult(new Status(Status.SUCCESS), 1);
            }
            return createFailedResult(new Status(Status.SERVICE_MISSING, "node " + nodeId + " is not connected"));
        }

        @Override
        public MessageApi.SendMessageResult createFailedResult(Status status) {
            return messageResult(status, -1);
        }
    });

    private static MessageApi.SendMessageResult messageResult(Status status, int requestId) {
        return new MessageApi.SendMessageResult() {
            @Override
            public int getRequestId() {
                return requestId;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        };
    }

    public static final DataApi DataApi = new DataApi() {
        @Override
        public PendingResult<DataItemResult> putDataItem(TorsazoApiClient client, PutDataRequest request) {
            return client.setResult(new Call<DataItemResult>() {
                @Override
                DataItemResult compute(Client c) {
                    c.items.put(request.getUri(), request.getData());
                    return itemResult(new Status(Status.SUCCESS), request.getUri(), request.getData());
                }

                @Override
                public DataItemResult createFailedResult(Status status) {
                    return itemResult(status, request.getUri(), null);
                }
            });
        }

        @Override
        public PendingResult<DeleteDataItemsResult> deleteDataItems(TorsazoApiClient client, Uri uri) {
            return client.setResult(new Call<DeleteDataItemsResult>() {
                @Override
                DeleteDataItemsResult compute(Client c) {
                    int n = 0;
                    for (Iterator<Uri> it = c.items.keySet().iterator(); it.hasNext(); ) {
                        if (it.next().getPath().startsWith(uri.getPath())) {
                            it.remove();
                            n++;
                        }
                    }
                    return deleteResult(new Status(Status.SUCCESS), n);
                }

                @Override
                public DeleteDataItemsResult createFailedResult(Status status) {
                    return deleteResult(status, 0);
                }
            });
        }
    };

    private static DataApi.DataItemResult itemResult(Status status, Uri uri, byte[] data) {
        DataItem item = new DataItem() {
            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public byte[] getData() {
                return data;
            }
        };
        return new DataApi.DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return item;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        };
    }

    private static DataApi.DeleteDataItemsResult deleteResult(Status status, int deleted) {
        return new DataApi.DeleteDataItemsResult() {
            @Override
            public int getNumDeleted() {
                return deleted;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        };
    }
}
