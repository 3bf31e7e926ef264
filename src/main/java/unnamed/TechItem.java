package unnamed;

import java.util.HashMap;
import java.util.Map;

/** A technical indicator of the K-line chart: its id, its name and the parameters of its algorithm. */
public class TechItem {
    /** The parameters of an indicator's algorithm, by name (for example "N" -> "12"). */
    public static class AlgorithmParameter {
        /**
         * Never null. setParams refills this same map, so a map taken from getParams shows later
         * changes.
         */
        private final Map<String, String> params = new HashMap<>();

        public Map<String, String> getParams() { return params; }

        public void setParams(Map<String, String> values) {
            // Cleared first, so keys that values lacks are dropped, and null leaves the map empty.
            // Passing this object's own map therefore empties it.
            params.clear();
            if (values != null) params.putAll(values);
        }
    }

    public int id;
    public String name;
    /** The platform indicator's version (0 for the app's own). */
    public float version;
    private AlgorithmParameter algorithmParameter = new AlgorithmParameter();

    public TechItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public TechItem(int id, String name, float version) {
        this(id, name);
        this.version = version;
    }

    public int getId() { return id; }
    public int getTechId() { return id; }
    public String getName() { return name; }
    public AlgorithmParameter getAlgorithmParameter() { return algorithmParameter; }

    /** A copy with its own parameters. */
    public TechItem copy() {
        TechItem t = new TechItem(id, name, version);
        // setParams copies the entries into the new item's own map, and keys and values are
        // Strings, so edits to one item never reach the other.
        t.algorithmParameter.setParams(algorithmParameter.getParams());
        return t;
    }
}
