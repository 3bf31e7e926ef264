/*
 * Formats float values as grouped decimal strings, rebuilding its DecimalFormat pattern each time
 * the number of decimal places is set.
 */
package unnamed;

import java.text.DecimalFormat;

public class DecimalValueFormatter extends ValueFormatter {

    public DecimalFormat decimalFormat;
    public int decimalPlaces;

    public DecimalValueFormatter(int digits) {
        setDecimalPlaces(digits);
    }

    @Override
    public String formatValue(float value) {
        return decimalFormat.format(value);
    }

    public void setDecimalPlaces(int digits){
        this.decimalPlaces = digits;
        StringBuffer pattern = new StringBuffer("###,###,###,##0");
        for(int i=0;i<digits;i++){
            // The decimal point goes in only before the first zero, so digits 2 gives
            // "###,###,###,##0.00", while digits 0 or less keeps an integer pattern.
            if ( i == 0) {
                pattern.append(".");
            }
            pattern.append("0");
        }
        decimalFormat = new DecimalFormat(pattern.toString());
    }
}
