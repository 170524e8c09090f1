/*
 * Immutable holder for one remote config entry: its name, type string and integer flag.
 */
package ybad;

public class RemoteConfigEntry {
    public final String name;
    public final String type;
    public final int flag;

    public RemoteConfigEntry(String name, String type, int flag) {
        this.name = name;
        this.type = type;
        this.flag = flag;
    }
}
