/*
 * Reports whether a type component position counts as flexible, which holds for every value except
 * INFLEXIBLE.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeComponentPosition;

public final class TypeComponentPositionKt {
   public static final boolean isFlexible(TypeComponentPosition $this$isFlexible) {
      KotlinIntrinsics.checkNotNullParameter($this$isFlexible, "<this>");
      boolean flexible;
      // Compared by identity with the constant, so every other constant returns true.
      if ($this$isFlexible != TypeComponentPosition.INFLEXIBLE) {
         flexible = true;
      } else {
         flexible = false;
      }

      return flexible;
   }
}
