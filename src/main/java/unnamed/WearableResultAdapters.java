/*
 * Turns responses from the Wearable service layer into the result objects that pending callers are
 * waiting for. Each nested callback extends PendingResultCallback and overrides one response hook
 * of com.google.android.gms.wearable.internal.zza. The hook builds a result from the response's
 * status code and payload fields, then passes it to deliverResult. deliverResult forwards the
 * result to the stored zzc.zzb once and then clears it. The two channel-stream callbacks first
 * wrap a file descriptor in a stream and report it to a listener, and the put-data callback
 * cancels its tasks on a nonzero status. The static helpers at the end turn capability lists into
 * maps keyed by name.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.zzc;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.internal.AddLocalCapabilityResponse;
import com.google.android.gms.wearable.internal.CapabilityInfoParcelable;
import com.google.android.gms.wearable.internal.ChannelImpl;
import com.google.android.gms.wearable.internal.ChannelReceiveFileResponse;
import com.google.android.gms.wearable.internal.ChannelSendFileResponse;
import com.google.android.gms.wearable.internal.CloseChannelResponse;
import com.google.android.gms.wearable.internal.DeleteDataItemsResponse;
import com.google.android.gms.wearable.internal.GetAllCapabilitiesResponse;
import com.google.android.gms.wearable.internal.GetCapabilityResponse;
import com.google.android.gms.wearable.internal.GetChannelInputStreamResponse;
import com.google.android.gms.wearable.internal.GetChannelOutputStreamResponse;
import com.google.android.gms.wearable.internal.GetConnectedNodesResponse;
import com.google.android.gms.wearable.internal.GetDataItemResponse;
import com.google.android.gms.wearable.internal.GetFdForAssetResponse;
import com.google.android.gms.wearable.internal.GetLocalNodeResponse;
import com.google.android.gms.wearable.internal.OpenChannelResponse;
import com.google.android.gms.wearable.internal.PutDataResponse;
import com.google.android.gms.wearable.internal.RemoveLocalCapabilityResponse;
import com.google.android.gms.wearable.internal.SendMessageResponse;
import com.google.android.gms.wearable.internal.zzay;
import com.google.android.gms.wearable.internal.zzba;
import com.google.android.gms.wearable.internal.zzbj;
import com.google.android.gms.wearable.internal.zzk;
import com.google.android.gms.wearable.internal.zzo;
import com.google.android.gms.wearable.internal.zzp;
import com.google.android.gms.wearable.internal.zzs;
import com.google.android.gms.wearable.internal.zzw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

/**
 * Serves only as a holder for the nested static classes and the two static helpers; it keeps no
 * state of its own.
 */
public final class WearableResultAdapters {

    public static final class AddCapabilityCallback extends PendingResultCallback<CapabilityApi.AddLocalCapabilityResult> {
        public AddCapabilityCallback(zzc.zzb<CapabilityApi.AddLocalCapabilityResult> callback) {
            super(callback);
        }

        @Override
        public void zza(AddLocalCapabilityResponse addLocalCapabilityResponse) {
            // Only the status is carried: the code passes through zzbj.zzfx and is wrapped in
            // internal.zzi.zzb, the same result type RemoveCapabilityCallback builds.
            deliverResult(new com.google.android.gms.wearable.internal.zzi.zzb(zzbj.zzfx(addLocalCapabilityResponse.statusCode)));
        }
    }

    public static final class CloseChannelResultCallback extends PendingResultCallback<Status> {
        public CloseChannelResultCallback(zzc.zzb<Status> callback) {
            super(callback);
        }

        @Override
        public void zza(CloseChannelResponse closeChannelResponse) {
            // The plain Status is built straight from the code here, not through zzbj.zzfx as the
            // Api-specific results are.
            deliverResult(new Status(closeChannelResponse.statusCode));
        }
    }

    public static final class CloseChannelStatusCallback extends PendingResultCallback<Status> {
        public CloseChannelStatusCallback(zzc.zzb<Status> callback) {
            super(callback);
        }

        /**
         * The conversion matches CloseChannelResultCallback, but it is hooked on zzb instead of
         * zza, so it answers the other close-channel hook of the base class.
         */
        @Override
        public void zzb(CloseChannelResponse closeChannelResponse) {
            deliverResult(new Status(closeChannelResponse.statusCode));
        }
    }

    public static final class DataItemBufferCallback extends PendingResultCallback<DataItemBuffer> {
        public DataItemBufferCallback(zzc.zzb<DataItemBuffer> callback) {
            super(callback);
        }

        @Override
        public void zzae(DataHolder dataHolder) {
            // The received DataHolder is wrapped directly in a DataItemBuffer, and no status code
            // is read on this path.
            deliverResult(new DataItemBuffer(dataHolder));
        }
    }

    public static final class DeleteDataItemsCallback extends PendingResultCallback<DataApi.DeleteDataItemsResult> {
        public DeleteDataItemsCallback(zzc.zzb<DataApi.DeleteDataItemsResult> callback) {
            super(callback);
        }

        @Override
        public void zza(DeleteDataItemsResponse deleteDataItemsResponse) {
            // The result pairs the converted status with the response's zzbat field, which is
            // passed on unchanged.
            deliverResult(new zzw.zzc(zzbj.zzfx(deleteDataItemsResponse.statusCode), deleteDataItemsResponse.zzbat));
        }
    }

    public static final class GetAllCapabilitiesCallback extends PendingResultCallback<CapabilityApi.GetAllCapabilitiesResult> {
        public GetAllCapabilitiesCallback(zzc.zzb<CapabilityApi.GetAllCapabilitiesResult> callback) {
            super(callback);
        }

        @Override
        public void zza(GetAllCapabilitiesResponse getAllCapabilitiesResponse) {
            // The capability list in zzbau is turned into a name-keyed map by
            // toCapabilityMapUnchecked before the result is built, so element types are only
            // checked as that loop runs.
            deliverResult(new com.google.android.gms.wearable.internal.zzi.zzd(zzbj.zzfx(getAllCapabilitiesResponse.statusCode), toCapabilityMapUnchecked(getAllCapabilitiesResponse.zzbau)));
        }
    }

    public static final class GetCapabilityCallback extends PendingResultCallback<CapabilityApi.GetCapabilityResult> {
        public GetCapabilityCallback(zzc.zzb<CapabilityApi.GetCapabilityResult> callback) {
            super(callback);
        }

        @Override
        public void zza(GetCapabilityResponse getCapabilityResponse) {
            // A single capability is wrapped in internal.zzi.zzc, the same wrapper toCapabilityMap
            // puts behind each map value.
            deliverResult(new com.google.android.gms.wearable.internal.zzi.zze(zzbj.zzfx(getCapabilityResponse.statusCode), new com.google.android.gms.wearable.internal.zzi.zzc(getCapabilityResponse.zzbav)));
        }
    }

    public static final class GetConnectedNodesCallback extends PendingResultCallback<NodeApi.GetConnectedNodesResult> {
        public GetConnectedNodesCallback(zzc.zzb<NodeApi.GetConnectedNodesResult> callback) {
            super(callback);
        }

        @Override
        public void zza(GetConnectedNodesResponse getConnectedNodesResponse) {
            List<Node> arrayList = new ArrayList<>();
            // Copies zzbaC into a fresh ArrayList, so the delivered list is a separate object from
            // the response's list; addAll throws NullPointerException if zzbaC is null.
            arrayList.addAll(getConnectedNodesResponse.zzbaC);
            deliverResult(new zzba.zzb(zzbj.zzfx(getConnectedNodesResponse.statusCode), arrayList));
        }
    }

    public static final class GetDataItemCallback extends PendingResultCallback<DataApi.DataItemResult> {
        public GetDataItemCallback(zzc.zzb<DataApi.DataItemResult> callback) {
            super(callback);
        }

        @Override
        public void zza(GetDataItemResponse getDataItemResponse) {
            // The zzbaD field goes into the result unchanged, in the same zzw.zzb shape that
            // PutDataCallback builds.
            deliverResult(new zzw.zzb(zzbj.zzfx(getDataItemResponse.statusCode), getDataItemResponse.zzbaD));
        }
    }

    public static final class GetFdForAssetCallback extends PendingResultCallback<DataApi.GetFdForAssetResult> {
        public GetFdForAssetCallback(zzc.zzb<DataApi.GetFdForAssetResult> callback) {
            super(callback);
        }

        @Override
        public void zza(GetFdForAssetResponse getFdForAssetResponse) {
            // The zzbaE field goes into the result unchanged next to the converted status.
            deliverResult(new zzw.zzd(zzbj.zzfx(getFdForAssetResponse.statusCode), getFdForAssetResponse.zzbaE));
        }
    }

    public static final class GetInputStreamCallback extends PendingResultCallback<Channel.GetInputStreamResult> {
        /**
         * This is told about each stream that is opened, before the caller receives its result.
         */
        public final zzs listener;

        public GetInputStreamCallback(zzc.zzb<Channel.GetInputStreamResult> callback, zzs listener) {
            super(callback);
            // The listener is stored as returned by zzx.zzv, not as passed in.
            this.listener = zzx.zzv(listener);
        }

        @Override
        public void zza(GetChannelInputStreamResponse getChannelInputStreamResponse) {
            // The stream stays null when the response carries no descriptor. The result is then
            // still delivered, with the response status and a null stream, and the listener is not
            // called.
            zzo channelInputStream = null;
            if (getChannelInputStreamResponse.zzbaw != null) {
                // AutoCloseInputStream closes the ParcelFileDescriptor when the stream is closed,
                // so from here on the stream owns the descriptor.
                channelInputStream = new zzo(new ParcelFileDescriptor.AutoCloseInputStream(getChannelInputStreamResponse.zzbaw));
                // The listener gets the stream's zzCF() value before deliverResult runs, so it
                // learns of the stream before the waiting caller does.
                this.listener.zza(channelInputStream.zzCF());
            }
            deliverResult(new ChannelImpl.g(new Status(getChannelInputStreamResponse.statusCode), channelInputStream));
        }
    }

    public static final class GetLocalNodeCallback extends PendingResultCallback<NodeApi.GetLocalNodeResult> {
        public GetLocalNodeCallback(zzc.zzb<NodeApi.GetLocalNodeResult> callback) {
            super(callback);
        }

        @Override
        public void zza(GetLocalNodeResponse getLocalNodeResponse) {
            // The zzbaF field is handed on unchanged next to the converted status.
            deliverResult(new zzba.zzc(zzbj.zzfx(getLocalNodeResponse.statusCode), getLocalNodeResponse.zzbaF));
        }
    }

    /**
     * Works like GetInputStreamCallback, except it wraps the descriptor in an
     * AutoCloseOutputStream inside zzp and delivers a ChannelImpl.h result.
     */
    public static final class GetOutputStreamCallback extends PendingResultCallback<Channel.GetOutputStreamResult> {
        public final zzs listener;

        public GetOutputStreamCallback(zzc.zzb<Channel.GetOutputStreamResult> callback, zzs listener) {
            super(callback);
            this.listener = zzx.zzv(listener);
        }

        @Override
        public void zza(GetChannelOutputStreamResponse getChannelOutputStreamResponse) {
            zzp channelOutputStream = null;
            if (getChannelOutputStreamResponse.zzbaw != null) {
                // AutoCloseOutputStream closes the descriptor along with the stream, so whoever
                // receives the result takes over closing it.
                channelOutputStream = new zzp(new ParcelFileDescriptor.AutoCloseOutputStream(getChannelOutputStreamResponse.zzbaw));
                this.listener.zza(channelOutputStream.zzCF());
            }
            deliverResult(new ChannelImpl.h(new Status(getChannelOutputStreamResponse.statusCode), channelOutputStream));
        }
    }

    /**
     * Overrides zzc(Status) with an empty body, so any status passed to it is dropped and nothing
     * is delivered anywhere.
     */
    public static final class IgnoringStatusCallback extends com.google.android.gms.wearable.internal.zza {
        @Override
        public void zzc(Status status) {
        }
    }

    /**
     * Base for every result-delivering adapter in this class: it holds the caller's zzc.zzb until
     * the first result arrives. A callback that is null from construction makes every result get
     * discarded.
     */
    public static abstract class PendingResultCallback<T> extends com.google.android.gms.wearable.internal.zza {
        /**
         * Non-final because deliverResult sets it to null after a handover; that null is what
         * blocks a second delivery.
         */
        public zzc.zzb<T> callback;

        public PendingResultCallback(zzc.zzb<T> callback) {
            this.callback = callback;
        }

        // Hands the result over once; later calls are ignored.
        public void deliverResult(T t) {
            // A null callback, whether passed in or cleared by an earlier call, turns this method
            // into a no-op.
            if (this.callback != null) {
                this.callback.zzn(t);
                // Cleared only after zzn returns, so if zzn throws, the reference stays set and a
                // later call would try again.
                this.callback = null;
            }
        }
    }

    public static final class PutDataCallback extends PendingResultCallback<DataApi.DataItemResult> {
        /**
         * Holds the tasks tied to this put, stored as the list given to the constructor rather
         * than a copy.
         */
        public final List<FutureTask<Boolean>> pendingTasks;

        public PutDataCallback(zzc.zzb<DataApi.DataItemResult> callback, List<FutureTask<Boolean>> list) {
            super(callback);
            this.pendingTasks = list;
        }

        @Override
        public void zza(PutDataResponse putDataResponse) {
            // The result is delivered before any task is cancelled, so the caller sees the status
            // even when the loop below runs.
            deliverResult(new zzw.zzb(zzbj.zzfx(putDataResponse.statusCode), putDataResponse.zzbaD));
            // A failed put cancels the tasks still pending for it.
            if (putDataResponse.statusCode != 0) {
                // cancel(true) lets running tasks be interrupted, and tasks that have already
                // finished are left alone. A code of 0 skips the loop, while any nonzero code
                // cancels every task in the list.
                for (FutureTask cancel : this.pendingTasks) {
                    cancel.cancel(true);
                }
            }
        }
    }

    public static final class ReceiveFileStatusCallback extends PendingResultCallback<Status> {
        public ReceiveFileStatusCallback(zzc.zzb<Status> callback) {
            super(callback);
        }

        @Override
        public void zza(ChannelReceiveFileResponse channelReceiveFileResponse) {
            // The receive-file outcome is reported as a plain Status built straight from the code.
            deliverResult(new Status(channelReceiveFileResponse.statusCode));
        }
    }

    public static final class RemoveCapabilityCallback extends PendingResultCallback<CapabilityApi.RemoveLocalCapabilityResult> {
        public RemoveCapabilityCallback(zzc.zzb<CapabilityApi.RemoveLocalCapabilityResult> callback) {
            super(callback);
        }

        @Override
        public void zza(RemoveLocalCapabilityResponse removeLocalCapabilityResponse) {
            // Produces the same internal.zzi.zzb status-only result as the add-capability path.
            deliverResult(new com.google.android.gms.wearable.internal.zzi.zzb(zzbj.zzfx(removeLocalCapabilityResponse.statusCode)));
        }
    }

    public static final class SendFileStatusCallback extends PendingResultCallback<Status> {
        public SendFileStatusCallback(zzc.zzb<Status> callback) {
            super(callback);
        }

        @Override
        public void zza(ChannelSendFileResponse channelSendFileResponse) {
            // The send-file outcome is reported as a plain Status, the same as the receive-file
            // path.
            deliverResult(new Status(channelSendFileResponse.statusCode));
        }
    }

    public static final class SendMessageCallback extends PendingResultCallback<MessageApi.SendMessageResult> {
        public SendMessageCallback(zzc.zzb<MessageApi.SendMessageResult> callback) {
            super(callback);
        }

        @Override
        public void zza(SendMessageResponse sendMessageResponse) {
            // The zzaBk field is carried into the result unchanged next to the converted status.
            deliverResult(new zzay.zzb(zzbj.zzfx(sendMessageResponse.statusCode), sendMessageResponse.zzaBk));
        }
    }

    public static final class OpenChannelCallback extends PendingResultCallback<ChannelApi.OpenChannelResult> {
        public OpenChannelCallback(zzc.zzb<ChannelApi.OpenChannelResult> callback) {
            super(callback);
        }

        @Override
        public void zza(OpenChannelResponse openChannelResponse) {
            // The zzaZU field goes into the zzk.c result unchanged, so a failed open still
            // delivers whatever value the response held.
            deliverResult(new zzk.c(zzbj.zzfx(openChannelResponse.statusCode), openChannelResponse.zzaZU));
        }
    }

    /**
     * Keys each entry by getName() and wraps it in internal.zzi.zzc. The capacity of twice the
     * size lets n entries fit without a resize at the default 0.75 load factor: 3 capabilities
     * give capacity 6, which rounds to a table of 8 with threshold 6. An empty list gives an empty
     * map, and a null list throws on size().
     */
    public static Map<String, CapabilityInfo> toCapabilityMap(List<CapabilityInfoParcelable> list) {
        Map<String, CapabilityInfo> hashMap = new HashMap<>(list.size() * 2);
        for (CapabilityInfoParcelable capabilityInfoParcelable : list) {
            // A later capability with the same name replaces the earlier one, so the map can hold
            // fewer entries than the list.
            hashMap.put(capabilityInfoParcelable.getName(), new com.google.android.gms.wearable.internal.zzi.zzc(capabilityInfoParcelable));
        }
        return hashMap;
    }

    /**
     * Uses raw types so the raw zzbau list can be passed and the result used as a typed map
     * without a cast. Elements are not checked here, so an element that is not a
     * CapabilityInfoParcelable fails with ClassCastException inside toCapabilityMap's loop.
     */
    public static Map toCapabilityMapUnchecked(List list) {
        return toCapabilityMap(list);
    }
}
