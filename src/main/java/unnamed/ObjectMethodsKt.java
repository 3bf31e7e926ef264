package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.collections.CollectionsKt___CollectionsKt;

public final class ObjectMethodsKt {
   public static final boolean isObjectMethod(FunctionDescriptor function) {
      String name = function.getName().b();
      byte kind = -1;
      // The hash only picks a candidate. The equals check that follows rules out other names that
      // share the hash.
      switch(name.hashCode()) {
      case -1776922004:
         if (name.equals("toString")) {
            kind = 0;
         }
         break;
      case 147696667:
         if (name.equals("hashCode")) {
            kind = 1;
         }
         break;
      case -1295482945:
         if (name.equals("equals")) {
            kind = 2;
         }
         break;
      default:
         kind = -1;
      }

      switch(kind) {
      case 0:
      case 1:
         // toString and hashCode count only when they take no parameters. Overloads with arguments
         // do not.
         return function.f().isEmpty();
      case 2:
         // equals counts only if its first parameter is typed java.lang.Object.
         return hasObjectParam(function);
      }

      return false;
   }

   public static final boolean hasObjectParam(FunctionDescriptor function) {
      // Only the first parameter is checked. A null here makes the result false.
      ValueParameterDescriptor parameter = CollectionsKt___CollectionsKt.x0(function.f());
      KotlinType type;
      if (parameter != null) {
         type = parameter.getType();
      } else {
         type = null;
      }

      ClassifierType classifierType;
      if (type instanceof ClassifierType) {
         classifierType = (ClassifierType)type;
      } else {
         classifierType = null;
      }

      boolean result = false;
      if (classifierType != null) {
         ClassifierDescriptor classifier = classifierType.i();
         if (classifier instanceof ClassDescriptor3) {
            ClassId classId = ((ClassDescriptor3)classifier).d();
            // The type is matched by class id name, so a type with no class id is never a match.
            if (classId != null && KotlinIntrinsics.d(classId.b(), "java.lang.Object")) {
               result = true;
            }
         }
      }

      return result;
   }

   public static final boolean isBuiltinObjectMethod(CallableMember $this$isBuiltinObjectMethod) {
      KotlinIntrinsics.h($this$isBuiltinObjectMethod, "<this>");
      boolean builtin;
      // All three conditions must hold. Non-function members return false before the name is
      // inspected.
      if ($this$isBuiltinObjectMethod.z().K() && $this$isBuiltinObjectMethod instanceof FunctionDescriptor && isObjectMethod((FunctionDescriptor)$this$isBuiltinObjectMethod)) {
         builtin = true;
      } else {
         builtin = false;
      }

      return builtin;
   }
}
