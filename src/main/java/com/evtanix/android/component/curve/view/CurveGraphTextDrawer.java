/*
 * Draws small labelled markers on a curve chart at data points whose value matches an id in a
 * fixed table. Each marker can have a dot, a dashed vertical line, a small triangle, the label
 * text and a translucent rounded background. dispatchDrawText walks the visible index range of the
 * first data line and looks each value up in the shared textModels table. For the three handled
 * market codes, it fills a single reused TextDrawModel through TextDrawModelBuilder with the value
 * or values that anchor the marker vertically. drawModel maps that anchor to a y pixel, flips the
 * marker to the other side when it would leave the drawing area, then draws its parts in a fixed
 * order with one Paint that it resets first.
 */
package com.evtanix.android.component.curve.view;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.evtanix.android.component.curve.CurveLineParser;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.Objects;

import unnamed.ArrayUtils;
import unnamed.CurveDataBlock;
import unnamed.CurveUtils;
import unnamed.DisplayDensity;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

/**
 * 曲线图各种特殊点文字绘制
 */
public final class CurveGraphTextDrawer {
    /**
     * Sole shared instance; the constructor is private, and the builder reads the id table through
     * this instance.
     */
    public static final CurveGraphTextDrawer INSTANCE = new CurveGraphTextDrawer();
    private static final String TAG = "CurveGraphTextDrawer";
    /**
     * Maps a marker id to its label, theme color resource and starting direction; the id is the
     * integer part of a data value. Ids 1–9 point up, 11–19 carry the same labels pointing down,
     * and 20–22 use single-character labels. Id 10 and values outside 1–22 have no entry, so they
     * are skipped during drawing.
     */
    private static final SparseArray<TextDrawModel.TextModel> textModels = new SparseArray<>();

    static {
        // Every entry uses the three-argument constructor, so every label gets the default text
        // size resource R.dimen.dp_9.
        textModels.put(1, new TextDrawModel.TextModel("1", R.color.sqjz_yellow, TextDrawModel.Direction.UP));
        textModels.put(2, new TextDrawModel.TextModel("2", R.color.sqjz_yellow, TextDrawModel.Direction.UP));
        textModels.put(3, new TextDrawModel.TextModel("3", R.color.sqjz_yellow, TextDrawModel.Direction.UP));
        textModels.put(4, new TextDrawModel.TextModel("4", R.color.sqjz_yellow, TextDrawModel.Direction.UP));
        textModels.put(5, new TextDrawModel.TextModel("5", R.color.sqjz_yellow, TextDrawModel.Direction.UP));
        textModels.put(6, new TextDrawModel.TextModel("6", R.color.sqjz_yellow, TextDrawModel.Direction.UP));
        textModels.put(7, new TextDrawModel.TextModel("7", R.color.sqjz_yellow, TextDrawModel.Direction.UP));
        textModels.put(8, new TextDrawModel.TextModel("8", R.color.sqjz_yellow, TextDrawModel.Direction.UP));
        textModels.put(9, new TextDrawModel.TextModel("9", R.color.green_009900, TextDrawModel.Direction.UP));

        // Same labels as ids 1–9 but starting below the anchor; of these, only 19 differs in color
        // from its upward counterpart 9.
        textModels.put(11, new TextDrawModel.TextModel("1", R.color.sqjz_yellow, TextDrawModel.Direction.DOWN));
        textModels.put(12, new TextDrawModel.TextModel("2", R.color.sqjz_yellow, TextDrawModel.Direction.DOWN));
        textModels.put(13, new TextDrawModel.TextModel("3", R.color.sqjz_yellow, TextDrawModel.Direction.DOWN));
        textModels.put(14, new TextDrawModel.TextModel("4", R.color.sqjz_yellow, TextDrawModel.Direction.DOWN));
        textModels.put(15, new TextDrawModel.TextModel("5", R.color.sqjz_yellow, TextDrawModel.Direction.DOWN));
        textModels.put(16, new TextDrawModel.TextModel("6", R.color.sqjz_yellow, TextDrawModel.Direction.DOWN));
        textModels.put(17, new TextDrawModel.TextModel("7", R.color.sqjz_yellow, TextDrawModel.Direction.DOWN));
        textModels.put(18, new TextDrawModel.TextModel("8", R.color.sqjz_yellow, TextDrawModel.Direction.DOWN));
        textModels.put(19, new TextDrawModel.TextModel("9", R.color.red_E93030, TextDrawModel.Direction.DOWN));

        textModels.put(20, new TextDrawModel.TextModel("高", R.color.green_009900, TextDrawModel.Direction.UP));
        textModels.put(21, new TextDrawModel.TextModel("损", R.color.green_009900, TextDrawModel.Direction.UP));
        textModels.put(22, new TextDrawModel.TextModel("低", R.color.red_E93030, TextDrawModel.Direction.DOWN));
    }

    /**
     * Private so that INSTANCE is the only object; all table state is static.
     */
    private CurveGraphTextDrawer() {
    }

    /**
     * Returns the shared static array itself, so a change made through it affects every later
     * lookup, including those in TextDrawModelBuilder.setup.
     */
    public final SparseArray<TextDrawModel.TextModel> getTextModels() {
        return textModels;
    }

    /**
     * @param axisPos    特殊点数据绘制位置
     * @param startIndex 数据起始索引
     */
    public final void dispatchDrawText(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc,
                                       CurveDataBlock curveObj, float[] axisPos, int lastScrollPosition, int startIndex,
                                       int endIndex, int offsetX, int offsetY) {
        // axisPos holds one x pixel per visible point, indexed from 0 for startIndex; with no
        // positions there is nowhere to place a marker.
        if (axisPos.length == 0) {
            Logger2.log(TAG, "_dispatchDrawText axisPos isEmpty");
            return;
        }
        // The min and max of the value range for the line's style become the vertical scale that
        // drawModel uses to turn marker values into y pixels.
        CurveDataBlock.ValueRange valueRange = curveObj.getValueRange(lineDesc.getStyle());
        if (valueRange == null) {
            return;
        }
        double max = valueRange.getMax();
        double min = valueRange.getMin();

        // A range bound that isInvalidValue rejects stops all drawing for this call.
        if (isInvalidValue(min) || isInvalidValue(max)) {
            return;
        }

        // 最大值与最小值相等时仅在isHidden为真时绘制
        if (!lineDesc.isHidden() && min == max) {
            return;
        }

        // The ids returned by getLineWidths are used as data line ids. The first line supplies the
        // marker id values, and the later ids supply anchor values, depending on the market code.
        int[] drawDataIds = lineDesc.getLineWidths();
        if (drawDataIds == null || drawDataIds.length == 0) {
            Logger2.log(TAG, "_dispatchDrawText dataIds is null");
            return;
        }

        // A missing first line or value array ends the call, since every marker id is read from
        // it.
        CurveDataBlock.Line lineObj0 = curveObj.getLine(drawDataIds[0]);
        if (lineObj0 == null) {
            return;
        }
        double[] dataArray = lineObj0.getValues();
        if (dataArray == null) {
            return;
        }

        // minLen is the shortest length among all listed lines, with a missing line counted as 0.
        // A missing line therefore ends the call at the next check, and every data index used
        // below stays under this shared length.
        int minLen = lineObj0.getLength();
        for (int dataId : drawDataIds) {
            CurveDataBlock.Line line = curveObj.getLine(dataId);
            minLen = Math.min(line != null ? line.getLength() : 0, minLen);
        }

        if (minLen <= 0) {
            Logger2.log(TAG, "_dispatchDrawText minLen is " + minLen + " drawDataId items empty");
            return;
        }

        // startIndex must be a valid index into the shortest line and not past endIndex; endIndex
        // itself may run past the data, which the next step clamps.
        if (startIndex >= minLen || startIndex < 0 || startIndex > endIndex) {
            return;
        }

        // drawLen is the last offset from startIndex, inclusive. Example: minLen 100, startIndex
        // 90 and endIndex 120 give 100-1-90 = 9, so offsets 0..9 and data indices 90..99; with
        // endIndex 95 it is 5. It is then capped so axisPos[index] stays in bounds: 5 positions
        // cap it at 4.
        int drawLen = endIndex >= minLen ? minLen - 1 - startIndex : endIndex - startIndex;
        if (drawLen >= axisPos.length) {
            drawLen = axisPos.length - 1;
        }

        // One builder serves the whole loop. Each setup call overwrites the same TextDrawModel, so
        // a model must be fully drawn before the next one is set up.
        TextDrawModel.TextDrawModelBuilder builder = new TextDrawModel.TextDrawModelBuilder();
        int index = 0;
        // Runs index from 0 to drawLen inclusive. The explicit break at drawLen lets both the skip
        // path and the draw path stop on the last offset.
        while (index <= drawLen) {
            int dataIndex = startIndex + index;
            TextDrawModel model = null;

            double data = dataArray[dataIndex];

            // The value is truncated to int to find its id, so 3.0 and 3.9 both select id 3.
            // Values whose id has no table entry, such as 0 or 10, produce no marker.
            if (textModels.indexOfKey((int) data) < 0) {//判断是否需要绘制
                if (index == drawLen) {
                    break;
                }
                index++;
                continue;
            }
            // axisPos is indexed by offset, not by data index, so axisPos[0] is the x pixel of
            // startIndex.
            float baseAxis = axisPos[index];
            // Only the three market codes below build a model; any other code leaves model null,
            // so that point draws nothing.
            switch (lineDesc.getMarketCode()) {
                case 8038:
                    // Case 8038 needs exactly two ids, and the second line's value at the same
                    // index becomes the vertical anchor. Any other count ends drawing for all
                    // remaining points, not just this one.
                    if (drawDataIds.length != 2) {
                        Logger2.log(TAG, "_dispatchDrawText fenshi sqjz text dataId length = " + drawDataIds.length);
                        return;
                    } else {
                        CurveDataBlock.Line subData = curveObj.getLine(drawDataIds[1]);
                        if (subData == null) {
                            return;
                        }
                        double[] subArray = subData.values;
                        if (subArray == null) {
                            return;
                        }
                        // The two-argument setup uses the second line's value both as base and as
                        // subData, so flipping the marker in drawModel keeps the same anchor.
                        // Line, triangle and background take their color from getTextColor.
                        // drawModel casts the alpha 76.5 to int, giving 76 of 255.
                        model = builder.setup((int) data, subArray[dataIndex])
                                .withBackground(new TextDrawModel.TextBackgroundModel(getTextColor((int) data), 76.5f, R.dimen.dp_2))
                                .withLine(new TextDrawModel.LineModel(R.dimen.dp_10, getTextColor((int) data), new DashPathEffect(new float[]{4f, 2f}, 0f)))
                                .withTriangle(new TextDrawModel.TriangleModel(R.dimen.dp_2, getTextColor((int) data), 76.5f))
                                .build();
                    }
                    break;
                case 8242:
                    // Case 8242 draws only when lastScrollPosition is at least 1 and exactly three
                    // ids are given. Otherwise the whole call returns, so no later point is drawn
                    // either.
                    if (lastScrollPosition >= 1) {
                        if (drawDataIds.length != 3) {
                            Logger2.log(TAG, "_dispatchDrawText kline sqjz text dataId length = " + drawDataIds.length);
                            return;
                        } else {
                            TextDrawModel.TextModel textModel0 = textModels.get((int) data);
                            if (textModel0 != null) {
                                double[] baseArray;
                                double[] subArray;
                                // An upward marker anchors on the second id's value and uses the
                                // third id's value if drawModel flips it. A downward marker swaps
                                // the two, so a flip always moves the marker to the other line's
                                // value.
                                if (textModel0.getDirection() == TextDrawModel.Direction.UP) {
                                    CurveDataBlock.Line line1 = curveObj.getLine(drawDataIds[1]);
                                    if (line1 == null) {
                                        return;
                                    }
                                    baseArray = line1.values;
                                    if (baseArray == null) {
                                        return;
                                    }
                                    CurveDataBlock.Line line2 = curveObj.getLine(drawDataIds[2]);
                                    if (line2 == null) {
                                        return;
                                    }
                                    subArray = line2.values;
                                    if (subArray == null) {
                                        return;
                                    }
                                } else {
                                    CurveDataBlock.Line line1 = curveObj.getLine(drawDataIds[2]);
                                    if (line1 == null) {
                                        return;
                                    }
                                    baseArray = line1.values;
                                    if (baseArray == null) {
                                        return;
                                    }
                                    CurveDataBlock.Line line2 = curveObj.getLine(drawDataIds[1]);
                                    if (line2 == null) {
                                        return;
                                    }
                                    subArray = line2.values;
                                    if (subArray == null) {
                                        return;
                                    }
                                }
                                // baseArray gives the first anchor; subArray supplies subData,
                                // which drawModel reads only when the marker would overflow and is
                                // flipped.
                                model = builder.setup((int) data, baseArray[dataIndex], subArray[dataIndex])
                                        .withBackground(new TextDrawModel.TextBackgroundModel(getTextColor((int) data), 76.5f, R.dimen.dp_2))
                                        .withLine(new TextDrawModel.LineModel(R.dimen.dp_10, getTextColor((int) data), new DashPathEffect(new float[]{4f, 2f}, 0f)))
                                        .withTriangle(new TextDrawModel.TriangleModel(R.dimen.dp_2, getTextColor((int) data), 76.5f))
                                        .build();
                            }
                        }
                    } else {
                        return;
                    }
                    break;
                case 8243:
                    // Unlike 8242, a failed condition here just leaves model null and the loop
                    // moves on. This case also requires getType() to be 5 and accepts three or
                    // more ids, reading only the second and third.
                    if (lastScrollPosition >= 1 && curveObj.getType() == 5 && drawDataIds.length >= 3) {
                        TextDrawModel.TextModel textModel0 = textModels.get((int) data);
                        if (textModel0 != null) {
                            double[] baseArray;
                            double[] subArray;
                            if (textModel0.getDirection() == TextDrawModel.Direction.UP) {
                                CurveDataBlock.Line line1 = curveObj.getLine(drawDataIds[1]);
                                if (line1 == null) {
                                    return;
                                }
                                baseArray = line1.values;
                                if (baseArray == null) {
                                    return;
                                }
                                CurveDataBlock.Line line2 = curveObj.getLine(drawDataIds[2]);
                                if (line2 == null) {
                                    return;
                                }
                                subArray = line2.values;
                                if (subArray == null) {
                                    return;
                                }
                            } else {
                                CurveDataBlock.Line line1 = curveObj.getLine(drawDataIds[2]);
                                if (line1 == null) {
                                    return;
                                }
                                baseArray = line1.values;
                                if (baseArray == null) {
                                    return;
                                }
                                CurveDataBlock.Line line2 = curveObj.getLine(drawDataIds[1]);
                                if (line2 == null) {
                                    return;
                                }
                                subArray = line2.values;
                                if (subArray == null) {
                                    return;
                                }
                            }
                            // This variant adds a filled dot of radius 1.5 ×
                            // DisplayDensity.density pixels, set dp_1 away from the anchor. It
                            // uses a longer dp_24 line with a 10-on, 2-off dash and no triangle.
                            // Its background has a null corner id, so radius 0, and 1 × density
                            // pixels of padding on each side.
                            model = builder.setup((int) data, baseArray[dataIndex], subArray[dataIndex])
                                    .withBackground(new TextDrawModel.TextBackgroundModel(getTextColor((int) data), 76.5f, null, 1 * DisplayDensity.density))
                                    .withLine(new TextDrawModel.LineModel(R.dimen.dp_24, getTextColor((int) data), new DashPathEffect(new float[]{10f, 2f}, 0f)))
                                    .withPoint(new TextDrawModel.PointModel(getTextColor((int) data), 1.5f * DisplayDensity.density, Paint.Style.FILL, getDimension2(R.dimen.dp_1)))
                                    .build();
                        }
                    }
                    break;
                default:
                    break;
            }
            // isLeft and isRight tell drawModel that the marker sits at the first or last x
            // position, so it can pull the text and triangle inward. isRight compares index with
            // ArrayUtils.lastIndex(axisPos), not with drawLen.
            if (model != null) {
                drawModel(canvas, paint, model, baseAxis, min, max, offsetX, offsetY, index == 0, index == ArrayUtils.lastIndex(axisPos));
            }
            if (index == drawLen) {
                break;
            }
            index++;
        }
    }

    /**
     * Draws one marker centred on x baseAxis, positioned vertically from the model's base value.
     * It measures the total stack height and picks the side of the anchor that keeps the stack
     * inside 0..offsetY, re-anchoring on subData when it flips. It then draws dot, dashed line,
     * triangle, text and background in that order. Every part except the TextModel is optional.
     */
    private void drawModel(Canvas canvas, Paint paint, TextDrawModel model, float baseAxis, double min, double max,
                           int offsetX, int offsetY, boolean isLeft, boolean isRight) {
        float baseX = baseAxis;
        TextDrawModel.TextModel textModel = model.getTextModel();
        if (textModel == null) {
            return;
        }
        // reset clears settings left by the caller or the previous marker. The text size must be
        // set before getTextHeight and measureText read it.
        paint.reset();
        paint.setTextSize(getDimension2(textModel.getTextSizeId()));
        // baseY is the y pixel from CurveUtils.getPosition; below it is checked against 0 at the
        // top and offsetY at the bottom.
        int baseY = CurveUtils.getPosition(model.getBaseData(), min, max, offsetX, offsetY);

        //计算模型数据的长度
        float count = 0f;
        TextDrawModel.PointModel pointModel = model.getPointModel();
        // The dot reserves its full diameter plus its gap from the anchor; for example, radius 3
        // and yOffset 2 reserve 8 pixels.
        float pointOffset = pointModel == null ? 0f : pointModel.getRadius() * 2 + pointModel.getYOffset();
        TextDrawModel.LineModel heightLineModel = model.getLineModel();
        // A missing line or triangle part passes null, which getDimension2 turns into a height of
        // 0.
        float toPathHeight = getDimension2(heightLineModel != null ? Integer.valueOf(heightLineModel.getHeight()) : null);
        TextDrawModel.TriangleModel heightTriangleModel = model.getTriangleModel();
        float triangleHeight = getDimension2(heightTriangleModel != null ? Integer.valueOf(heightTriangleModel.getHeight()) : null);
        float textHeight = CurveUtils.getTextHeight(paint);
        float allHeight = count + pointOffset + toPathHeight + triangleHeight + textHeight;

        //判断文字方向及基础绘制点
        float topPixel;
        float pathPixel;
        float refPixel;
        TextDrawModel.Direction direction = textModel.getDirection();
        //特殊点数据显示的初始方向，如果超出可绘制范围则反转
        if (textModel.getDirection() == TextDrawModel.Direction.UP) {
            // Example with the 63-pixel stack: baseY 50 flips downward. baseY 200 stays up with
            // topPixel 200, pathPixel 170 and refPixel 200-30-6-27 = 137, so the text box spans
            // 137..164 and the triangle base meets it at 164.
            if (baseY - allHeight <= 0) {//超出最上方时将上升的数据转向下，防止文字超出可绘制范围
                direction = TextDrawModel.Direction.DOWN;
                // After a flip the anchor moves to subData, so the marker hangs from the other
                // value. The flipped stack is not checked again against the opposite edge.
                baseY = CurveUtils.getPosition(model.getSubData(), min, max, offsetX, offsetY);
                topPixel = baseY;

                topPixel += pointOffset;
                pathPixel = topPixel + toPathHeight;
                refPixel = pathPixel + triangleHeight;
            } else {
                topPixel = baseY;

                topPixel -= pointOffset;
                pathPixel = topPixel - toPathHeight;
                refPixel = pathPixel - triangleHeight - textHeight;
            }
        } else {
            // A downward stack flips when its bottom would reach offsetY, mirroring the upward
            // case.
            if (baseY + allHeight >= offsetY) {//超出最下方时将下降的数据转向上，防止文字超出可绘制范围
                direction = TextDrawModel.Direction.UP;
                baseY = CurveUtils.getPosition(model.getSubData(), min, max, offsetX, offsetY);
                topPixel = baseY;

                topPixel -= pointOffset;
                pathPixel = topPixel - toPathHeight;
                refPixel = pathPixel - triangleHeight - textHeight;
            } else {
                // Downward, refPixel = pathPixel + triangleHeight is directly the top of the text
                // box, because the text lies below the triangle.
                topPixel = baseY + pointOffset;
                pathPixel = topPixel + toPathHeight;
                refPixel = pathPixel + triangleHeight;
            }
        }

        //绘制圆点
        TextDrawModel.PointModel model1 = model.getPointModel();
        if (model1 != null) {
            paint.setColor(ThemeUtils.getThemeColor(HexinApplication.getHxApplication(), model1.getColor()));
            paint.setStyle(model1.getStyle());
            // The circle centre sits yOffset plus radius away from baseY on the marker's side. Its
            // far edge is therefore exactly pointOffset from baseY, which is where the line
            // starts.
            canvas.drawCircle(baseX, direction == TextDrawModel.Direction.UP ? baseY - model1.getYOffset() - model1.getRadius() : baseY + model1.getYOffset() + model1.getRadius(), model1.getRadius(), paint);
        }

        //绘制竖线
        PathEffect pathEffect = paint.getPathEffect();
        // The path effect read just above is put back after the line, so the dash does not carry
        // into the triangle, text or background.
        TextDrawModel.LineModel lineModel = model.getLineModel();
        if (lineModel != null) {
            paint.setPathEffect(lineModel.getPathEffect() != null ? lineModel.getPathEffect() : pathEffect);

            // lineEnd equals pathPixel, so the line ends exactly where the triangle tip begins.
            float lineEnd = direction == TextDrawModel.Direction.UP ? topPixel - toPathHeight : topPixel + toPathHeight;
            // CurveUtils.path is a shared static Path; it is reset before each use and reused for
            // the triangle.
            CurveUtils.path.reset();
            CurveUtils.path.moveTo(baseX, topPixel);
            CurveUtils.path.lineTo(baseX, lineEnd);
            paint.setColor(ThemeUtils.getThemeColor(HexinApplication.getHxApplication(), lineModel.getColor()));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(CurveUtils.path, paint);
            paint.setPathEffect(pathEffect);
        }

        //绘制文本
        float lenWidth = paint.measureText(textModel.getText());
        //单个汉字==两个字符
        if (StringUtils2.containsDoubleByte(textModel.getText())) {
            // Labels with double-byte characters are drawn bold and their measured width is
            // doubled. This widens the triangle, the edge shift and the background for those
            // labels.
            paint.setFakeBoldText(true);
            lenWidth *= 2f;
        }
        //绘制三角
        TextDrawModel.TriangleModel model2 = model.getTriangleModel();
        if (model2 != null) {
            // setColor replaces the alpha as well, so the triangle's alpha (76 after the int cast)
            // must be set after it. Alpha goes back to 255 afterward so the text draws opaque.
            paint.setColor(ThemeUtils.getThemeColor(HexinApplication.getHxApplication(), model2.getColor()));
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha((int) model2.getAlpha());

            CurveUtils.path.reset();
            CurveUtils.path.moveTo(baseX, pathPixel);
            // The triangle base is half the label width: a width of 20 gives a 10-pixel base, or 5
            // pixels at the first or last position.
            float triangleHalfWidth = lenWidth / 4;
            //最左最右的模型未绘制完全，宽度等比例缩小
            if (isLeft || isRight) {
                triangleHalfWidth /= 2f;
            }
            if (direction == TextDrawModel.Direction.UP) {
                CurveUtils.path.lineTo(baseX - triangleHalfWidth, pathPixel - triangleHeight);
                CurveUtils.path.lineTo(baseX + triangleHalfWidth, pathPixel - triangleHeight);
                CurveUtils.path.close();
            } else {
                CurveUtils.path.lineTo(baseX - triangleHalfWidth, pathPixel + triangleHeight);
                CurveUtils.path.lineTo(baseX + triangleHalfWidth, pathPixel + triangleHeight);
                CurveUtils.path.close();
            }
            canvas.drawPath(CurveUtils.path, paint);

            paint.setAlpha(255);
        }
        //最左最右的模型未绘制完全，文字向内偏移
        if (isLeft) {
            // The shift happens after the triangle is drawn, so the triangle tip stays on the data
            // point while the text moves a quarter of its width inward, e.g. 5 pixels for width
            // 20.
            baseX += lenWidth / 4;//(len / 2) / 2
        }
        if (isRight) {
            baseX -= lenWidth / 4;
        }
        // The baseline is refPixel plus the font's ascent-to-descent height, raised by one density
        // unit, so the glyphs sit inside the box that starts at refPixel.
        float xPadding = 1 * DisplayDensity.density;
        float textHeightStandard = paint.descent() - paint.ascent();
        // CENTER alignment makes baseX the middle of the text, which the background rectangle
        // below also assumes.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ThemeUtils.getThemeColor(HexinApplication.getHxApplication(), textModel.getColor()));
        canvas.drawText(textModel.getText(), baseX, refPixel + textHeightStandard - xPadding, paint);

        TextDrawModel.TextBackgroundModel backModel = model.getBackgroundModel();
        // The background is drawn after the text with its own alpha, so the translucent fill lies
        // over the text. Its rectangle is the label width plus horizontalPadding on each side, and
        // textHeight tall from refPixel. A null corner id gives square corners.
        if (backModel != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ThemeUtils.getThemeColor(HexinApplication.getHxApplication(), backModel.getColor()));
            paint.setAlpha((int) backModel.getAlpha());
            float cornerRadius = getDimension2(backModel.getCorner());
            canvas.drawRoundRect(new RectF(baseX - lenWidth / 2 - backModel.getHorizontalPadding(), refPixel, baseX + lenWidth / 2 + backModel.getHorizontalPadding(), refPixel + textHeight), cornerRadius, cornerRadius, paint);

            paint.setAlpha(255);
        }
    }

    /**
     * Converts a dimension resource id to pixels through the application's resources. null yields
     * 0, so absent parts add no height.
     */
    private float getDimension2(Integer id) {
        return null == id ? 0f
                : HexinApplication.getHxApplication().getResources().getDimension(id);
    }

    /**
     * Rejects either of the two listed constants or any value that CurveDataBlock.isInvalid flags.
     * It is applied only to the range bounds, not to individual data values.
     */
    private boolean isInvalidValue(double value) {
        return value == -2147483647.0 || value == Integer.MAX_VALUE || CurveDataBlock.isInvalid(value);
    }

    /**
     * Returns the color resource for a marker's line, triangle and background, matching
     * textModels: yellow for 1–8 and 11–18, red for 19 and 22, green for 9, 20 and 21. Any other
     * id returns -1. dispatchDrawText builds models only for ids found in textModels, so it never
     * asks for one.
     */
    private int getTextColor(int id) {
        if (1 <= id && 8 >= id || 11 <= id && 18 >= id) {
            return R.color.sqjz_yellow;
        } else if (id == 19 || id == 22) {
            return R.color.red_E93030;
        } else if (id == 9 || 20 <= id && 21 >= id) {
            return R.color.green_009900;
        }
        return -1;//通常不会走到
    }

    /**
     * 文本属性链接类
     */
    public static final class TextDrawModel {
        /**
         * textId is the key into textModels. baseData is the value the marker first anchors to,
         * and subData is the value used if drawModel flips it. The sub-models are optional, and
         * drawModel skips any that is null.
         */
        private int textId;
        private double baseData;
        private double subData;
        private TextModel textModel;
        private TextBackgroundModel backgroundModel;
        private TriangleModel triangleModel;
        private LineModel lineModel;
        private PointModel pointModel;

        /**
         * The constructor leaves textModel and all sub-models null; TextDrawModelBuilder sets the
         * text model right after creating it.
         */
        public TextDrawModel(int textId, double baseData, double subData) {
            this.textId = textId;
            this.baseData = baseData;
            this.subData = subData;
        }

        public final void setTextId(int textId) {
            this.textId = textId;
        }

        public final void setBaseData(double baseData) {
            this.baseData = baseData;
        }

        public final double getBaseData() {
            return baseData;
        }

        public final void setSubData(double subData) {
            this.subData = subData;
        }

        public final double getSubData() {
            return subData;
        }

        public final TextModel getTextModel() {
            return textModel;
        }

        public final void setTextModel(TextModel textModel) {
            this.textModel = textModel;
        }

        public final void setBackgroundModel(TextBackgroundModel backgroundModel) {
            this.backgroundModel = backgroundModel;
        }

        public final TextBackgroundModel getBackgroundModel() {
            return backgroundModel;
        }

        public final void setTriangleModel(TriangleModel triangleModel) {
            this.triangleModel = triangleModel;
        }

        public final TriangleModel getTriangleModel() {
            return triangleModel;
        }

        public final void setLineModel(LineModel lineModel) {
            this.lineModel = lineModel;
        }

        public final LineModel getLineModel() {
            return lineModel;
        }

        public final void setPointModel(PointModel pointModel) {
            this.pointModel = pointModel;
        }

        public final PointModel getPointModel() {
            return pointModel;
        }

        /**
         * 链式设置，复用同一实例避免频繁创建多次
         */
        public static final class TextDrawModelBuilder {
            /**
             * The single model this builder hands out. It is null until the first successful setup
             * and is then reused, so a built model must not be kept across setup calls.
             */
            private TextDrawModel model;

            /**
             * With no separate subData, the base value is used for both, so a flipped marker keeps
             * the same anchor.
             */
            public final TextDrawModelBuilder setup(int textId, double baseData) {
                return setup(textId, baseData, null);
            }

            /**
             * An id missing from textModels returns without touching the model. build() then
             * returns null on a fresh builder, or the model from the previous setup otherwise.
             */
            public final TextDrawModelBuilder setup(int textId, double baseData, Double subData) {
                if (INSTANCE.getTextModels().get(textId) == null) {
                    return this;
                }
                TextModel model0 = INSTANCE.getTextModels().get(textId);
                double subData0 = subData != null ? subData : baseData;
                if (model == null) {
                    model = new TextDrawModel(textId, baseData, subData0);
                    model.setTextModel(model0);
                } else {
                    model.setTextId(textId);
                    model.setBaseData(baseData);
                    model.setSubData(subData0);
                    model.setTextModel(model0);
                    model.setLineModel(null);
                    model.setBackgroundModel(null);
                    model.setPointModel(null);
                    model.setTriangleModel(null);
                }
                return this;
            }

            /**
             * Each with* call does nothing until setup has created the model.
             */
            public final TextDrawModelBuilder withBackground(TextBackgroundModel textBackgroundModel) {
                if (model != null) {
                    model.setBackgroundModel(textBackgroundModel);
                }
                return this;
            }

            public final TextDrawModelBuilder withTriangle(TriangleModel triangleModel) {
                if (model != null) {
                    model.setTriangleModel(triangleModel);
                }
                return this;
            }

            public final TextDrawModelBuilder withLine(LineModel lineModel) {
                if (model != null) {
                    model.setLineModel(lineModel);
                }
                return this;
            }

            public final TextDrawModelBuilder withPoint(PointModel pointModel) {
                if (model != null) {
                    model.setPointModel(pointModel);
                }
                return this;
            }

            /**
             * Returns the builder's shared model, which the next setup call overwrites.
             */
            public final TextDrawModel build() {
                return model;
            }
        }

        /**
         * Label description: text, theme color resource, starting direction and text size
         * dimension id.
         */
        public static final class TextModel {
            private final String text;
            private final int color;
            private Direction direction;//文本上升或下降方向
            private final int textSizeId;

            public TextModel(String text, int color, Direction direction, int textSizeId) {
                this.text = text;
                this.color = color;
                this.direction = direction;
                this.textSizeId = textSizeId;
            }

            /**
             * Defaults the text size to R.dimen.dp_9.
             */
            public TextModel(String text, int color, Direction direction) {
                this(text, color, direction, R.dimen.dp_9);
            }

            public final String getText() {
                return text;
            }

            public final int getColor() {
                return color;
            }

            public final Direction getDirection() {
                return direction;
            }

            public final int getTextSizeId() {
                return textSizeId;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof TextModel)) {
                    return false;
                }
                TextModel that = (TextModel) other;
                return Objects.equals(text, that.text) && color == that.color
                        && Objects.equals(direction, that.direction) && textSizeId == that.textSizeId;
            }

            @Override
            public int hashCode() {
                int result = ((text != null ? text.hashCode() : 0) * 31 + color) * 31;
                return (result + (direction != null ? direction.hashCode() : 0)) * 31 + textSizeId;
            }

            @Override
            public String toString() {
                return "TextModel(text=" + text + ", color=" + color + ", direction=" + direction + ", textSizeId=" + textSizeId + ")";
            }
        }

        /**
         * 文本背景
         */
        public static final class TextBackgroundModel {
            /**
             * corner is a dimension resource id resolved by getDimension2, so null means radius 0.
             * alpha is cast to int when drawn. horizontalPadding is already in pixels and widens
             * each side of the box.
             */
            private final int color;
            private final float alpha;
            private final Integer corner;
            private final float horizontalPadding;

            public TextBackgroundModel(int color, float alpha, Integer corner, float horizontalPadding) {
                this.color = color;
                this.alpha = alpha;
                this.corner = corner;
                this.horizontalPadding = horizontalPadding;
            }

            /**
             * Without padding, the box is exactly the measured label width.
             */
            public TextBackgroundModel(int color, float alpha, Integer corner) {
                this(color, alpha, corner, 0f);
            }

            public TextBackgroundModel(int color, float alpha) {
                this(color, alpha, 0, 0f);
            }

            public final int getColor() {
                return color;
            }

            public final float getAlpha() {
                return alpha;
            }

            public final Integer getCorner() {
                return corner;
            }

            public final float getHorizontalPadding() {
                return horizontalPadding;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof TextBackgroundModel)) {
                    return false;
                }
                TextBackgroundModel that = (TextBackgroundModel) other;
                // Floats compare with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
                // consistent with the floatToIntBits hash.
                return color == that.color && Float.compare(alpha, that.alpha) == 0
                        && Objects.equals(corner, that.corner)
                        && Float.compare(horizontalPadding, that.horizontalPadding) == 0;
            }

            @Override
            public int hashCode() {
                int result = (color * 31 + Float.floatToIntBits(alpha)) * 31;
                return ((corner != null ? corner.hashCode() : 0) + result) * 31 + Float.floatToIntBits(horizontalPadding);
            }

            @Override
            public String toString() {
                return "TextBackgroundModel(color=" + color + ", alpha=" + alpha + ", corner=" + corner
                        + ", horizontalPadding=" + horizontalPadding + ")";
            }
        }

        public static final class TriangleModel {
            /**
             * height is a dimension resource id that drawModel resolves to the triangle's pixel
             * height. alpha is applied as an int from 0 to 255 after the color is set.
             */
            private final int height;
            private final int color;
            private final float alpha;

            public TriangleModel(int height, int color, float alpha) {
                this.height = height;
                this.color = color;
                this.alpha = alpha;
            }

            public final int getHeight() {
                return height;
            }

            public final int getColor() {
                return color;
            }

            public final float getAlpha() {
                return alpha;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof TriangleModel)) {
                    return false;
                }
                TriangleModel that = (TriangleModel) other;
                return height == that.height && color == that.color && Float.compare(alpha, that.alpha) == 0;
            }

            @Override
            public int hashCode() {
                return (height * 31 + color) * 31 + Float.floatToIntBits(alpha);
            }

            @Override
            public String toString() {
                return "TriangleModel(height=" + height + ", color=" + color + ", alpha=" + alpha + ")";
            }
        }

        public static final class LineModel {
            /**
             * height is a dimension resource id for the line length. A null pathEffect keeps the
             * paint's current effect; a non-null one applies only while this line is drawn.
             */
            private final int height;
            private final int color;
            private final DashPathEffect pathEffect;

            public LineModel(int height, int color, DashPathEffect pathEffect) {
                this.height = height;
                this.color = color;
                this.pathEffect = pathEffect;
            }

            public final int getHeight() {
                return height;
            }

            public final int getColor() {
                return color;
            }

            public final DashPathEffect getPathEffect() {
                return pathEffect;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof LineModel)) {
                    return false;
                }
                LineModel that = (LineModel) other;
                return height == that.height && color == that.color && Objects.equals(pathEffect, that.pathEffect);
            }

            @Override
            public int hashCode() {
                int result = (height * 31 + color) * 31;
                return (pathEffect != null ? pathEffect.hashCode() : 0) + result;
            }

            @Override
            public String toString() {
                return "LineModel(height=" + height + ", color=" + color + ", pathEffect=" + pathEffect + ")";
            }
        }

        public static final class PointModel {
            private final int color;
            /**
             * radius and yOffset are pixel values, unlike the resource ids in the other models. In
             * drawModel, yOffset is the gap between the anchor and the near edge of the dot.
             */
            private final float radius;
            private final Paint.Style style;
            private final float yOffset;//绘制圆心距

            public PointModel(int color, float radius, Paint.Style style, float yOffset) {
                this.color = color;
                this.radius = radius;
                this.style = style;
                this.yOffset = yOffset;
            }

            public final int getColor() {
                return color;
            }

            public final float getRadius() {
                return radius;
            }

            public final Paint.Style getStyle() {
                return style;
            }

            public final float getYOffset() {
                return yOffset;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof PointModel)) {
                    return false;
                }
                PointModel that = (PointModel) other;
                return color == that.color && Float.compare(radius, that.radius) == 0
                        && Objects.equals(style, that.style) && Float.compare(yOffset, that.yOffset) == 0;
            }

            @Override
            public int hashCode() {
                int result = (color * 31 + Float.floatToIntBits(radius)) * 31;
                return ((style != null ? style.hashCode() : 0) + result) * 31 + Float.floatToIntBits(yOffset);
            }

            @Override
            public String toString() {
                return "PointModel(color=" + color + ", radius=" + radius + ", style=" + style + ", yOffset=" + yOffset + ")";
            }
        }

        /**
         * Equality covers only textId, baseData and subData; the text model and sub-models are
         * ignored, so models that differ only in their drawn parts compare equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TextDrawModel)) {
                return false;
            }

            TextDrawModel that = (TextDrawModel) other;
            if (textId != that.textId) {
                return false;
            }
            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0,
            // matching the doubleToLongBits hash below.
            return Double.compare(that.baseData, baseData) != 0 ? false : Double.compare(that.subData, subData) == 0;
        }

        @Override
        public int hashCode() {
            int result;
            long temp;
            result = textId;
            temp = Double.doubleToLongBits(baseData);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(subData);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "TextDrawModel(textId=" + textId + ", " + "baseData=" + baseData + ", " + "subData=" + subData + ")";
        }

        /**
         * Starting side of a marker relative to its anchor. UP stacks toward smaller y, DOWN
         * toward larger y, and drawModel may invert it for a single draw.
         */
        public enum Direction {
            UP, DOWN
        }
    }
}
