// Stand-in for Room's AutoMigrationCallback, the name that Room 2.4's first alpha gave to what
// every later Room (2.6.1 is on the class path) calls AutoMigrationSpec; no served version has it.
package androidx.room.migration;

public interface AutoMigrationCallback extends AutoMigrationSpec {
}
