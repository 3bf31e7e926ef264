/*
 * Receives intraday curve messages, merges each batch of prices keyed by time into a history kept
 * by the instance, and works out a vertical price range centred on the previous close. It then
 * draws a 340x220 line chart bitmap and passes it to MiddlewareProxy.syncBitmap under basePath
 * plus the stock code. Within receive the order is fixed: validate the message fields, then
 * mergePrices, computeRange, drawChart and the sync. The static maxPointCount is set in receive
 * and read by drawChart for the horizontal spacing, and pricesByTime holds all merged history
 * until a non-realtime message clears it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @功能 获取到分時形态曲线，画图并同步
 */
public class IntradayGraphHandler extends ResponseAware {
    /**
     * Sets the dash lengths, and priceToY also uses it as a 4-pixel vertical margin.
     */
    private static final float RATO_DASHEFFECT = 4.0F;
    private static final int WEARABLE_HEIGHT = 220;
    private static final int WEARABLE_WIDTH = 340;
    /**
     * Draws 4 pixels on and 2 off, repeated, starting 1 pixel into the pattern.
     */
    public static final PathEffect dashEffect = new DashPathEffect(new float[] {RATO_DASHEFFECT, RATO_DASHEFFECT / 2,
            RATO_DASHEFFECT, RATO_DASHEFFECT / 2}, 1.0F);
    /**
     * Because the field is static, all instances share one value, and the latest receive on any
     * instance sets the x spacing for every later drawChart.
     */
    public static int maxPointCount = 242;
    /**
     * A LinkedHashMap keeps the first-seen order of times. Putting an existing time again replaces
     * its price without moving it.
     */
    public Map<Double, Double> pricesByTime;

    public IntradayGraphHandler(String msgPa, String msgPaValue) {
        super(msgPa, msgPaValue);
        pricesByTime = new LinkedHashMap<Double, Double>();
    }

    @Override
    public int getFrameId() {
        return 1229;
    }

    @Override
    public String getDataKey() {
        return null;
    }

    //合并新旧价格数据
    public final Double[] mergePrices(double[] times, double[] prices) {
        // Locks the map so that merging and the snapshot of values happen as one step.
        synchronized (pricesByTime) {
            int priceLen = prices.length;
            // Loops by the price count and indexes times with the same i, so times must be at
            // least as long as prices. receive checks that the lengths are equal.
            for (int i = 0; i < priceLen; ++i) {
                pricesByTime.put(times[i], prices[i]);
            }
            Double[] revarr = new Double[pricesByTime.size()];
            // Returns the prices in first-seen time order. The times themselves are not returned.
            return pricesByTime.values().toArray(revarr);
        }
    }
 //取最大值最小值
    public final PriceRange computeRange(Double[] times, double preclose) {
        // The parameter holds prices despite its name. Only values that pass isValidPrice are
        // compared, and their absolute values are used.
        double absolute;
        double max = 0d;
        double min = Integer.MAX_VALUE;
        for (double p : times) {
            if (Math.abs(p) > max && isValidPrice(p)) {
                max = Math.abs(p);
            }

            if (Math.abs(p) < min && isValidPrice(p)) {
                min = Math.abs(p);
            }
        }
        PriceRange range = new PriceRange();
        // This branch runs when no valid price was found. The range is preclose ± (0.1 + preclose
        // × 0.1); for preclose 10 that gives max 11.1 and min 8.9.
        if (max == 0 && min == Integer.MAX_VALUE) {
            double d = (0.1d + preclose * 0.1d);
            range.max = preclose + d;
            range.min = preclose - d;
            range.center = preclose;
            Logger.info("AM_WEAR","HxWFenshiGraphHandle_getMaxAndMinTagValue():max=" + range.max + ", min=" + range.min
                    + ", center=" + range.center);
            return range;
        }

        // The range is made symmetric around preclose using the larger distance. For example,
        // preclose 10, max 10.5 and min 9.8 give distances 0.5 and 0.2, so diff 0.3 > 0 and the
        // range becomes max 10.5, min 9.5.
        double distanceToMax = max - preclose;
        double distanceToMin = preclose - min;

        double diff = Math.abs(distanceToMax) - Math.abs(distanceToMin);
        if (diff > 0) {
            range.max = max;

            absolute = Math.abs(distanceToMax);
            range.min = Math.abs(preclose - absolute);

        } else if (diff < 0) {
            // The lower side is farther, so the top mirrors it. For example, preclose 10, max 10.1
            // and min 9.6 give max 10.4 and min 9.6.
            absolute = Math.abs(distanceToMin);
            range.max = preclose + absolute;
            range.min = min;
        } else if (max > preclose) {
            range.max = max;
            absolute = Math.abs(distanceToMax);
            range.min = Math.abs(preclose - absolute);
        } else if (max < preclose) {
            absolute = Math.abs(distanceToMax);
            range.max = preclose + absolute;
            range.min = min;
        } else {
            double d = (0.1d + preclose * 0.1d);
            range.max = preclose + d;
            range.min = preclose - d;
        }
        range.center = preclose;
        return range;
    }
 //画折线图
    public final Bitmap drawChart(PriceRange range, double preclose, Double[] prices) {
        Resources resources = HexinApplication.getHxApplication().getResources();

        Bitmap bitmap = Bitmap.createBitmap(WEARABLE_WIDTH, WEARABLE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setStrokeWidth(2.0F);
        paint.setAntiAlias(true);
        paint.setColor(resources.getColor(R.color.watch_curveline_color));

        int i = 0;
        float tempX = 0.0F;
        double tempPrice = 0.0d;

        // The step is named for y but spaces the points along x. With the default 242 points each
        // step is about 1.405 px, so the full point count spans the 340-pixel width.
        float yCellWidth = (float) (WEARABLE_WIDTH * 1.0d / maxPointCount);
        int color = resources.getColor(R.color.watch_curvegrid_color);
        double max = range.max;
        double min = range.min;
        for (double price : prices) {
            float startY;
            float stopY;
            // A missing price draws a flat segment at the previous close level instead of jumping
            // to an off-scale value.
            if (!isValidPrice(price)) {
                startY = priceToY(preclose, max, min, WEARABLE_HEIGHT);
                stopY = priceToY(preclose, max, min, WEARABLE_HEIGHT);

            } else {
                startY = priceToY(tempPrice, max, min, WEARABLE_HEIGHT);
                stopY = priceToY(price, max, min, WEARABLE_HEIGHT);
            }
            float stopX = i * yCellWidth;
            canvas.drawLine(tempX, startY, stopX, stopY, paint);
            i++;
            tempX = stopX;
            // Each segment starts where the previous one ended, so the next point is joined to
            // this one.
            tempPrice = price;
        }
        // Draws a dashed horizontal line across the vertical middle of the bitmap (y = 110) in the
        // grid colour.
        Path path = new Path();
        path.moveTo(0, WEARABLE_HEIGHT / 2);
        path.lineTo(WEARABLE_WIDTH, WEARABLE_HEIGHT / 2);
        paint.setColor(color);
        // The STROKE style is needed so the path is drawn as a line instead of the Paint's default
        // fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(path, paint);

        // Clearing the dash effect makes the border around the bitmap solid.
        paint.setPathEffect(null);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(WEARABLE_WIDTH, 0);
        path.lineTo(WEARABLE_WIDTH, WEARABLE_HEIGHT);
        path.lineTo(0, WEARABLE_HEIGHT);
        path.lineTo(0, 0);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
   //获取Y轴
    public final float priceToY(double price, double max, double min, int height) {
        // The usable height is 220 - 4 = 216, and y is clamped to [2, 216]. For example, max 11.1,
        // min 8.9 and price 10 give 1.1 / 2.2 × 216 = 108.
        double diff = max - min;
        int size = (int) (height - RATO_DASHEFFECT);
        float priceY = -1;
        // When max is not above min, the method returns -1, which is above the top of the bitmap.
        if (diff > 0) {
            priceY = (float) ((max - price) / diff * size);
            if (priceY < RATO_DASHEFFECT / 2) {
                priceY = RATO_DASHEFFECT / 2;
            } else if (priceY > size) {
                priceY = size;
            }
        }

        return priceY;
    }

    //得到股票代码
    public final String getStockCode() {
        // Reads the stockcode value from the inherited params. It becomes the last path segment of
        // the synced bitmap.
        return super.params.getValue("stockcode");
    }


    public final boolean isValidPrice(double p) {
        // These two exact values mark a price as missing. computeRange skips them, and drawChart
        // draws them at preclose.
        return p != -2.147483648E9 && p != -2.147483647E9;
    }
   //得到最高点，最低点
    public class PriceRange {
        public double max;
        public double min;
        public double center;
    }

    /**
     * Only StuffCurveStruct messages are handled, and any other message is ignored. An early
     * return at any check means no bitmap is drawn or synced for that message.
     */
    public void receive(ContainerMessage message) {
        Logger.info("AM_WEAR","HxWFenshiGraphHandle_receive():fenshi data come");

        if (message instanceof StuffCurveStruct) {
            StuffCurveStruct curve = (StuffCurveStruct) message;
            //判断是否为实时数据
            if (!message.isRealData()) {
                // Non-realtime data replaces the history: clearing here makes the next merge start
                // from an empty map.
                pricesByTime.clear();
                Logger.info("AM_WEAR","HxWFenshiGraphHandle_receive():not realtime data");

            } else {
                Logger.info("AM_WEAR","HxWFenshiGraphHandle_receive():realtime data");
            }


            double[] mixPrices = null;
            Object data = curve.getData(10);
            if (data instanceof double[]) {
                mixPrices = (double[]) data;
            }
            if (mixPrices == null || mixPrices.length == 0) {
                Logger.warn("AM_WEAR","HxWFenshiGraphHandle_receive():price is empty");
                return;
            }

            int[] volumes = (int[]) curve.getExtData(32770);

            int totalPointCount = mixPrices.length;// 分时点
            // The point count is the larger of the price count and the value IntArrayUtils.max
            // gives for the volume data. It is stored in the static field for drawChart.
            totalPointCount = Math.max(IntArrayUtils.max(volumes), totalPointCount);
            maxPointCount = totalPointCount;

            double[] mixTimes = null;
            Object timeData = curve.getData(1);
            if (timeData instanceof double[]) {
                mixTimes = (double[]) timeData;
            }
            if (mixTimes == null || mixTimes.length == 0) {
                Logger.warn("AM_WEAR","HxWFenshiGraphHandle_receive():time is empty");
                return;
            }

            double preclose = 0d;
            Object prevCloseData = curve.getExtData(6);
            // A Double of 0 or one of the two missing-price values stops processing. If the extra
            // data is not a Double, preclose stays 0 and processing continues.
            if (prevCloseData instanceof Double) {
                preclose = (Double) prevCloseData;
                if (preclose == 0 || preclose == -2.147483648E9 || preclose == -2.147483647E9) {
                    Logger.warn("AM_WEAR","HxWFenshiGraphHandle_receive():previous close price is invalide");
                    return;
                }
            }

            // Times and prices are paired by index in mergePrices, so unequal lengths stop
            // processing before anything is merged.
            if (mixTimes.length != mixPrices.length) {
                Logger.warn("AM_WEAR","HxWFenshiGraphHandle_receive():time len and price len is not equal, time len="
                        + mixTimes.length + ", price len=" + mixPrices.length);
                return;
            }

            Double[] allPrices = mergePrices(mixTimes, mixPrices);
            PriceRange range = computeRange(allPrices, preclose);
            if (range == null) {
                Logger.warn("AM_WEAR","HxWFenshiGraphHandle_receive():get MaxMin Tag failed");
                return;
            }

            Logger.info("AM_WEAR","HxWFenshiGraphHandle_fenshidata=" + Arrays.toString(allPrices));

            Logger.info("AM_WEAR","HxWFenshiGraphHandle_receive():max value=" + range.max + ", minvalue="
                    + range.min + ", new data len=" + mixPrices.length + ", all data len=" + allPrices.length);

            Bitmap bp = drawChart(range, preclose, allPrices);

            // The bitmap is synced under basePath, the platform file separator and the stock code.
            String path = super.basePath.concat(File.separator).concat(getStockCode());
            MiddlewareProxy.syncBitmap(path, bp);
        }
    }
}
