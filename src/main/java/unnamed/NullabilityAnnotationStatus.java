/*
 * Immutable value holding a report level before a Kotlin version, that version, and the report
 * level after it, with equality and hashing over all three fields. The five-argument constructor
 * fills defaults chosen by mask bits and then delegates to the three-argument one, which checks
 * only the two levels and lets the version be null. DEFAULT is built once in the static
 * initializer, and getDefaultStatus and Companion.getDEFAULT both return that one instance.
 */
package unnamed;

import kotlin.KotlinVersion;

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NullabilityAnnotationStatus {
   public final ReportLevel reportLevelBefore;
   public final KotlinVersion sinceVersion;
   public final ReportLevel reportLevelAfter;
   public static final NullabilityAnnotationStatus DEFAULT;
   /**
    * Initialized in textual order before the static block assigns DEFAULT.
    */
   public static final NullabilityAnnotationStatus.Companion Companion = new NullabilityAnnotationStatus.Companion((DefaultConstructorMarker)null);

   public NullabilityAnnotationStatus(ReportLevel reportLevelBefore, KotlinVersion sinceVersion, ReportLevel reportLevelAfter) {
      // sinceVersion is not checked and may be null, a case that equals and hashCode both handle.
      KotlinIntrinsics.checkNotNullParameter(reportLevelBefore, "reportLevelBefore");
      KotlinIntrinsics.checkNotNullParameter(reportLevelAfter, "reportLevelAfter");
      this.reportLevelBefore = reportLevelBefore;
      this.sinceVersion = sinceVersion;
      this.reportLevelAfter = reportLevelAfter;
   }

   // Bit 2 of the mask defaults the version to 1.0, bit 4 defaults the later level to the earlier one
   public NullabilityAnnotationStatus(ReportLevel levelBefore, KotlinVersion version, ReportLevel levelAfter, int mask, DefaultConstructorMarker marker) {
      // Bits other than 2 and 4 have no effect; with mask 0 all three arguments pass through
      // unchanged.
      this(levelBefore, (mask & 2) != 0 ? new KotlinVersion(1, 0) : version, (mask & 4) != 0 ? levelBefore : levelAfter);
   }

   public static final NullabilityAnnotationStatus getDefaultStatus() {
      return DEFAULT;
   }

   public final ReportLevel getReportLevelBefore() {
      return this.reportLevelBefore;
   }

   public final KotlinVersion getSinceVersion() {
      return this.sinceVersion;
   }

   public final ReportLevel getReportLevelAfter() {
      return this.reportLevelAfter;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NullabilityAnnotationStatus)) {
         return false;
      } else {
         NullabilityAnnotationStatus that = (NullabilityAnnotationStatus)other;
         // Levels are compared with ==, and the version through areEqual, so two null versions
         // count as equal.
         if (this.reportLevelBefore != that.reportLevelBefore) {
            return false;
         } else if (!KotlinIntrinsics.areEqual(this.sinceVersion, that.sinceVersion)) {
            return false;
         } else {
            return this.reportLevelAfter == that.reportLevelAfter;
         }
      }
   }

   @Override
   public int hashCode() {
      int beforeHash = this.reportLevelBefore.hashCode();
      int result = beforeHash * 31;
      KotlinVersion version = this.sinceVersion;
      int versionHash = version == null ? 0 : version.hashCode();
      // With before hash b, version hash v and after hash a, the result is (b*31 + v)*31 + a,
      // wrapping on int overflow; a null version adds 0.
      return (result + versionHash) * 31 + this.reportLevelAfter.hashCode();
   }

   @Override
   public String toString() {
      // The printed label is JavaNullabilityAnnotationsStatus, so anything matching on this text
      // must use that name.
      return "JavaNullabilityAnnotationsStatus(reportLevelBefore=" + this.reportLevelBefore + ", sinceVersion=" + this.sinceVersion + ", reportLevelAfter=" + this.reportLevelAfter + ')';
   }

   static {
      // Mask 6 sets bits 2 and 4, so the null version becomes 1.0 and the null after-level takes
      // STRICT, giving STRICT, 1.0, STRICT.
      DEFAULT = new NullabilityAnnotationStatus(ReportLevel.STRICT, (KotlinVersion)null, (ReportLevel)null, 6, (DefaultConstructorMarker)null);
   }

   /**
    * Static accessor holder whose getDEFAULT hands back the shared instance instead of creating a
    * new one.
    */
   public static final class Companion {
      public Companion() {
      }

      public final NullabilityAnnotationStatus getDEFAULT() {
         return NullabilityAnnotationStatus.getDefaultStatus();
      }

      /**
       * The marker is never read and only gives this constructor a separate signature.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
