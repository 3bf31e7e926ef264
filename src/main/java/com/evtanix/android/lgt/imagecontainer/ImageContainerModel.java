/*
 * Holds the layout size and drawables of an image slot in the comment editor. Width, height and
 * spacing are fixed at construction, while the drawables, url and label can change. ImageItem
 * pairs a PicNode with its upload Status and compares items only by the key that fits the node's
 * type. UploadNode records an uploaded url with a type code, and its Companion resolver derives
 * that code from a PicNode.
 */
package com.evtanix.android.lgt.imagecontainer;

import android.graphics.drawable.Drawable;

import com.evtanix.android.lgt.emoticonwrap.PicNode;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 负责评论编辑框的图片资源状态控制
 */
public final class ImageContainerModel {

    private final int width;

    private final int height;

    private final int spacing;

    private Drawable image;

    private Drawable placeholder;

    private Drawable fallback;

    private String url;

    /**
     * Starts as "" and the setter rejects null, so it is never null.
     */
    private String label;

    /**
     * 每一个图片资源的状态
     */
    public enum Status {
        DEFAULT, UPLOADING, SUCCESS, FAILED
    }

    public ImageContainerModel(int width, int heigh, int spacing) {
        this.width = width;
        this.height = heigh;
        this.spacing = spacing;
        label = "";
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getSpacing() {
        return spacing;
    }

    public final Drawable getImage() {
        return image;
    }

    public final void setImage(Drawable image) {
        this.image = image;
    }

    public final Drawable getPlaceholder() {
        return placeholder;
    }

    public final void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void setFallback(Drawable fallback) {
        this.fallback = fallback;
    }

    public final Drawable getFallback() {
        return fallback;
    }

    public final void setLabel(String label) {
        // Throws if label is null.
        Intrinsics.checkParameterIsNotNull(label, "<set-?>");
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * 定义在编辑框图片展示区域的Item数据模型
     */
    public static final class ImageItem {

        /**
         * Non-null, enforced by the constructor.
         */
        private PicNode pickNode;

        private Status status;

        public ImageItem(PicNode pickNode, Status status) {
            Intrinsics.checkParameterIsNotNull(pickNode, "pickNode");
            Intrinsics.checkParameterIsNotNull(status, "status");
            this.pickNode = pickNode;
            this.status = status;
        }

        public final PicNode getPickNode() {
            return pickNode;
        }

        public final void setStatus(Status status) {
            Intrinsics.checkParameterIsNotNull(status, "<set-?>");
            this.status = status;
        }

        public final Status getStatus() {
            return status;
        }

        @Override
        public boolean equals(Object other) {
            // Only the type-specific key is compared: two photos with the same path but different
            // PicItem are equal, and a node with no type equals nothing.
            if (other instanceof ImageItem) {
                PicNode.Type type = pickNode.nodeType;
                if (type == null) {
                    return false;
                }
                switch (type) {
                    case EmoticonNet:
                        return pickNode.nodeType == ((ImageItem) other).pickNode.nodeType && Intrinsics.areEqual((Object) pickNode.url, (Object) ((ImageItem) other).pickNode.url);
                    case EmoticonBitmap:
                        return pickNode.nodeType == ((ImageItem) other).pickNode.nodeType && pickNode.resId == ((ImageItem) other).pickNode.resId;
                    case Photo:
                        return pickNode.nodeType == ((ImageItem) other).pickNode.nodeType && Intrinsics.areEqual((Object) pickNode.localPath, (Object) ((ImageItem) other).pickNode.localPath);
                    default:
                        // Not reached with the three current types.
                        throw new NoWhenBranchMatchedException();
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The PicNode factories leave fields outside each type's key at their defaults, so
            // equal items built by them get equal hashes.
            return pickNode.hashCode();
        }

        @Override
        public String toString() {
            return "Image(pickNode=" + this.pickNode + ", status=" + this.status + ")";
        }
    }

    /**
     * 图片上传节点，包含URL与上传类型
     */
    public static final class UploadNode {

        /**
         * Shared resolver for upload type codes.
         */
        public static final UploadTypeResolver Companion = new UploadTypeResolver(null);

        private final String url;

        private final int type;

        public UploadNode(String url, int type) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            this.url = url;
            this.type = type;
        }

        public final String getUrl() {
            return url;
        }

        public final int getType() {
            return type;
        }

        @Override
        public boolean equals(Object object) {
            // The same reference is equal at once; otherwise url and type must both match.
            if (this != object) {
                if (!(object instanceof UploadNode)) {
                    return false;
                }
                UploadNode uploadNode = (UploadNode) object;
                if (!Intrinsics.areEqual((Object) this.url, (Object) uploadNode.url) || this.type != uploadNode.type) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            String currentUrl = this.url;
            // E.g. a url with hash h and type 2 gives 31*h + 2.
            return (currentUrl != null ? currentUrl.hashCode() : 0) * 31 + this.type;
        }

        @Override
        public String toString() {
            return "UploadNode(url=" + this.url + ", type=" + this.type + ")";
        }

        public static final class UploadTypeResolver {

            private UploadTypeResolver() {
            }

            /**
             * The marker argument is ignored; Companion builds the only instance, passing null.
             */
            public UploadTypeResolver(DefaultConstructorMarker marker) {
                this();
            }

            public final int resolveType(PicNode pickNode) {
                Intrinsics.checkParameterIsNotNull(pickNode, "pickNode");
                PicNode.Type type = pickNode.nodeType;
                // A node without a type gives -1.
                if (type == null) {
                    return -1;
                }
                switch (type) {
                    // Both emoticon kinds share upload type 1, and photos use 2.
                    case EmoticonNet:
                    case EmoticonBitmap:
                        return 1;
                    case Photo:
                        return 2;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        }
    }
}
