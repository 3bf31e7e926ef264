/*
 * Provides one shared built-ins object that accepts all platform-dependent declarations. The
 * static instance is built at class load with its own lock-based storage manager named
 * FallbackBuiltIns. getFallbackInstance and the Companion's getInstance both return that same
 * object.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;

public final class FallbackBuiltIns extends BuiltInsBase {
  public static final FallbackBuiltIns.CompanionObject Companion = new FallbackBuiltIns.CompanionObject((EmptyMarker2)null);
  public static final BuiltInsBase instance = (BuiltInsBase)(new FallbackBuiltIns());

  @Override
  public PlatformDependentDeclarationFilter.All  getPlatformDependentDeclarationFilter() {
    return PlatformDependentDeclarationFilter.All.INSTANCE;

  }

  public FallbackBuiltIns() {
    super(new LockBasedStorageManager("FallbackBuiltIns"));
    // initialize runs inside the constructor, so the object is already set up by the time it is
    // stored in the static instance field.
    this.initialize(true);
  }

  public static final BuiltInsBase getFallbackInstance() {
    return instance;
  }

  public static final class CompanionObject {
    public final BuiltInsBase getInstance() {
      return FallbackBuiltIns.getFallbackInstance();
    }

    public CompanionObject() {
    }

    public CompanionObject(EmptyMarker2 marker) {
      this();
    }
  }
}
