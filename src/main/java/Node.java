/**
 * Holds one key-value pair with its stored hash, plus a link to the next node in a chain.
 */
final class Node {
    public final int hash;
    public final Object key;
    public Object value;
    public Node next;

    public Node(int hash, Object key, Object value) {
        this.hash = hash;
        this.key = key;
        this.value = value;
    }

}
