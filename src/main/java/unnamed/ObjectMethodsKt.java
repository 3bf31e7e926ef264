/*
 * Decides whether a member declared in an interface has the shape of one of Object's methods:
 * toString or hashCode with no parameters, or equals with exactly one parameter whose type
 * resolves to a class named java.lang.Object. isBuiltinObjectMethod checks the interface and
 * JavaMethod conditions and then calls isObjectMethod, which hands the equals case to
 * hasObjectParam.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifier;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaType;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class ObjectMethodsKt {
   public static final boolean isObjectMethod(JavaMethod function) {
      String name = function.getName().asString();
      byte kind = -1;
      // Switching on the hash and then confirming with equals stops a different name that shares
      // one of these hashes from matching; any other name leaves kind at -1 and yields false.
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
         // A toString or hashCode that takes any parameter is not counted, since only the empty
         // list returns true.
         return function.getValueParameters().isEmpty();
      case 2:
         // equals counts only when its single parameter is java.lang.Object, so equals(String)
         // yields false.
         return hasObjectParam(function);
      }

      return false;
   }

   public static final boolean hasObjectParam(JavaMethod function) {
      // Only a method with exactly one parameter can match; otherwise this is null and the result false.
      JavaValueParameter parameter = CollectionsKt.singleOrNull(function.getValueParameters());
      JavaType type;
      if (parameter != null) {
         type = parameter.getType();
      } else {
         type = null;
      }

      JavaClassifierType classifierType;
      // Any parameter type that is not a JavaClassifierType leaves this null and the result false.
      if (type instanceof JavaClassifierType) {
         classifierType = (JavaClassifierType)type;
      } else {
         classifierType = null;
      }

      boolean result = false;
      if (classifierType != null) {
         JavaClassifier classifier = classifierType.getClassifier();
         // Only a JavaClass classifier whose fully qualified name is non-null and exactly
         // "java.lang.Object" sets the result to true.
         if (classifier instanceof JavaClass) {
            FqName classId = ((JavaClass)classifier).getFqName();
            if (classId != null && KotlinIntrinsics.areEqual(classId.asString(), "java.lang.Object")) {
               result = true;
            }
         }
      }

      return result;
   }

   public static final boolean isBuiltinObjectMethod(JavaMember $this$isBuiltinObjectMethod) {
      KotlinIntrinsics.checkNotNullParameter($this$isBuiltinObjectMethod, "<this>");
      boolean builtin;
      // The interface test runs first, and the cast happens only after instanceof passes, so a
      // class member, even toString(), or any member that is not a JavaMethod gives false.
      if ($this$isBuiltinObjectMethod.getContainingClass().isInterface() && $this$isBuiltinObjectMethod instanceof JavaMethod && isObjectMethod((JavaMethod)$this$isBuiltinObjectMethod)) {
         builtin = true;
      } else {
         builtin = false;
      }

      return builtin;
   }
}
