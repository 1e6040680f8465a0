/*
 * Edit command that holds a composing region's start and end offsets. Two commands are equal only
 * when both offsets match, and the hash combines them in order.
 */
package unnamed;

public final class SetComposingRegionCommand implements EditCommand {
    private final int end;
    private final int start;

    public SetComposingRegionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetComposingRegionCommand)) {
            return false;
        }
        SetComposingRegionCommand other = (SetComposingRegionCommand) o;
        if (this.start != other.start) {
            return false;
        }
        return this.end == other.end;
    }

    public int hashCode() {
        // For example, start 2 and end 5 hash to 2*31+5 = 67, while start 5 and end 2 hash to 157,
        // so swapped regions usually hash apart.
        return (this.start * 31) + this.end;
    }

    public String toString() {
        return "SetComposingRegionCommand(start=" + this.start + ", end=" + this.end + ')';
    }
}
