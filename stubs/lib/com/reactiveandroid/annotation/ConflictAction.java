// Stand-in for ReActiveAndroid (not served here): SQLite's ON CONFLICT clauses.
package com.reactiveandroid.annotation;

public enum ConflictAction {
    ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
