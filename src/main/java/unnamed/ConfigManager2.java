package unnamed;
public final class ConfigManager2 {
}
