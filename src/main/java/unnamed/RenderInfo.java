/*
 * Holds the outcome of one page render: result code, error text, time spent and whether bytecode
 * was loaded, plus business name, version, render type and JS path, which are not declared here
 * and come from BaseResult's hierarchy. Gson @SerializedName keys give the JSON field names, and
 * toJson reuses them by going through JsonUtils. The nested builder collects values through public
 * fields or chained with-methods, and build copies them into a new RenderInfo through the
 * builder's static getters. Setters exist only for result, time cost and error message.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class RenderInfo extends BaseResult {

    @SerializedName("renderResult")
    public int  renderResult; // 渲染结果
    @SerializedName("errorMsg")
    private String errorMsg; // 错误日志详情
    @SerializedName("timeCost")
    public long    timeCost; // 渲染耗时
    @SerializedName("byteCode")
    public boolean byteCode; // 是否是字节码加载

    public void setErrorMsg(@Nullable String msg) {
        errorMsg = msg;
    }

    @NonNull
    public String getErrorMsg() {
        return errorMsg;
    }

    public int getRenderResult() {
        return renderResult;
    }

    public long getTimeCost() {
        return timeCost;
    }

    /** The render time (the monitor's name for timeCost). */
    public long timeCost() {
        return timeCost;
    }

    /** The render result code (the monitor's name for renderResult; 1 is success). */
    public int resultCode() {
        return renderResult;
    }

    public boolean isByteCode() {
        return byteCode;
    }

    public void setRenderResult(int renderResult) {
        this.renderResult = renderResult;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    @Nullable
    public String getBusinessName() {
        return businessName;
    }

    /**
     * Serializes through JsonUtils and re-parses the result. JSONException is thrown if that text
     * is not a JSON object.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject(JsonUtils.toJson(this));
    }

    @Override
    public String toString() {
        // byteCode is not part of this text.
        return "HummerRenderInfo{" +
                "renderResult=" + renderResult +
                ", businessName='" + businessName + '\'' +
                ", businessVersion='" + businessVersion + '\'' +
                ", renderType='" + renderType + '\'' +
                ", timeCost=" + timeCost +
                ", jsPath='" + jsPath + '\'' +
                ", errorMsg=" + errorMsg + '\'' +
                '}';
    }

    /**
     * All fields start at Java defaults: 0, 0L, false and null.
     */
    public RenderInfo() {

    }

    /**
     * Copies each of the builder's eight fields, so later changes to the builder do not affect
     * this object.
     */
    public RenderInfo(RenderInfoBuilder builder) {
        renderResult = RenderInfoBuilder.getRenderResult(builder);
        renderType = RenderInfoBuilder.getRenderType(builder);
        businessName = RenderInfoBuilder.getBusinessName(builder);
        errorMsg = RenderInfoBuilder.getErrorMsg(builder);
        jsPath = RenderInfoBuilder.getJsPath(builder);
        timeCost = RenderInfoBuilder.getTimeCost(builder);
        byteCode = RenderInfoBuilder.getByteCode(builder);
        businessVersion = RenderInfoBuilder.getBusinessVersion(builder);
    }

    public static final class RenderInfoBuilder {

        public int         renderResult; //获取当前渲染结果 RenderResult
        @Nullable
        public String      businessName; // 业务名
        public String      renderType; // 渲染方式 RenderType
        public long        timeCost; // 渲染耗时
        @Nullable
        public String      jsPath; // 传入 Js 的路径
        @Nullable
        public String      errorMsg; // 错误详情
        @Nullable
        public String      businessVersion; //业务包的版本
        public boolean     byteCode;

        public RenderInfoBuilder() {
        }

        /**
         * These static getters read a passed builder's fields; a null builder throws
         * NullPointerException.
         */
        public static int getRenderResult(RenderInfoBuilder builder) {
            return builder.renderResult;
        }

        public static String getRenderType(RenderInfoBuilder builder) {
            return builder.renderType;
        }

        public static String getBusinessName(RenderInfoBuilder builder) {
            return builder.businessName;
        }

        public static String getErrorMsg(RenderInfoBuilder builder) {
            return builder.errorMsg;
        }

        public static String getJsPath(RenderInfoBuilder builder) {
            return builder.jsPath;
        }

        public static long getTimeCost(RenderInfoBuilder builder) {
            return builder.timeCost;
        }

        public static boolean getByteCode(RenderInfoBuilder builder) {
            return builder.byteCode;
        }
        public static String getBusinessVersion(RenderInfoBuilder builder) {
            return builder.businessVersion;
        }

        /**
         * May be called more than once; each call gives a separate snapshot of the builder's
         * current values.
         */
        public RenderInfo build() {
            return new RenderInfo(this);
        }

        /**
         * Each with-method returns this for chaining, e.g. new
         * RenderInfoBuilder().withRenderResult(1).withTimeCost(120).build() gives a RenderInfo
         * whose resultCode() is 1 and timeCost() is 120.
         */
        public RenderInfoBuilder withBusinessName(String businessName) {
            this.businessName = businessName;
            return this;
        }

        public RenderInfoBuilder withBusinessVersion(String businessVersion) {
            this.businessVersion = businessVersion;
            return this;
        }

        public RenderInfoBuilder withByteCode(boolean byteCode) {
            this.byteCode = byteCode;
            return this;
        }

        public RenderInfoBuilder withErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public RenderInfoBuilder withJsPath(String jsPath) {
            this.jsPath = jsPath;
            return this;
        }

        public RenderInfoBuilder withRenderResult(int renderResult) {
            this.renderResult = renderResult;
            return this;
        }

        public RenderInfoBuilder withRenderType(String renderType) {
            this.renderType = renderType;
            return this;
        }

        public RenderInfoBuilder withTimeCost(long timeCost) {
            this.timeCost = timeCost;
            return this;
        }
    }
}
