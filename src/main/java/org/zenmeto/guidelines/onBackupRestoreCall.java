/*
 * Single-method callback for reacting when a backup is restored.
 */
package org.zenmeto.guidelines;

public interface onBackupRestoreCall {
    void onBackupRestore();
}
