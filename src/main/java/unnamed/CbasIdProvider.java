package unnamed;

/** A container that names the statistics (cbas) id of the page it shows. */
public interface CbasIdProvider {
    String onComponentCreateCbasId(String cbasId);
}
