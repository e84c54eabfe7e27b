/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), a push service this build cannot reach and
 * no package registry serves. Written from this app's callers.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** responseCode 0 means the alias and tags were set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
