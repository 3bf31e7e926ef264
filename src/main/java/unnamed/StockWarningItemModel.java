package unnamed;

import java.io.Serializable;

/** The price warnings of a stock, as the warning list shows them and the detail page edits them. */
public class StockWarningItemModel {

    /**
     * One warning: its id, the kind of condition (its type key, e.g. "a", "buy" or "c"), the name shown,
     * the value and its unit, the default value offered, and how it notifies (1 message, 2 push, 5 both).
     */
    public static class StockWarningItem implements Serializable {
        /**
         * Every field is kept as text, value and default included; nothing here checks that a
         * value is a number.
         */
        private String warningId;
        private String configType;
        private String configName;
        private String value;
        private String unit;
        private String defaultValue;
        private String notifyFlag;
        /**
         * Selection on the warning list; StockWarningPresenter counts and deletes by it.
         */
        private boolean checked;

        public String getWarningId() { return warningId; }
        public void setWarningId(String warningId) { this.warningId = warningId; }
        public String getConfigType() { return configType; }
        public void setConfigType(String configType) { this.configType = configType; }
        /** The type key the value is checked under (the same as the config type). */
        public String getStockCode() { return configType; }
        public String getConfigName() { return configName; }
        public void setConfigName(String configName) { this.configName = configName; }
        public String getName() { return configName; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
        /**
         * With no default set, the current value is offered instead; null only when both are null.
         */
        public String getDefaultValue() { return defaultValue != null ? defaultValue : value; }
        public void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
        public String getNotifyFlag() { return notifyFlag; }
        public void setNotifyFlag(String notifyFlag) { this.notifyFlag = notifyFlag; }
        /** The notify type, as the detail page reads it. */
        public String getWarningType() { return notifyFlag; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }

        @Override
        public String toString() {
            // Type, value and unit joined, e.g. "a:5%"; a null part prints as "null".
            return configType + ":" + value + unit;
        }
    }
}
