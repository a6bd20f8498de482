/*
 * Walks a weak-keyed map's slots in order, yielding transform(key, value) for each slot whose key
 * is still reachable and whose value, after unwrapping a ValueHolder, is non-null. The next entry
 * is found ahead of time, so hasNext only compares index with the map size.
 */
package unnamed

import java.util.NoSuchElementException

// Iterates the live entries of a weak-keyed map, mapping each key/value pair through transform
class WeakMapIterator(
    val map: WeakKeyMap,
    val transform: BinaryFunction
) : MutableIterator<Any?>, MappedMarker {
    lateinit var key: Any
    lateinit var value: Any
    var index = -1

    init {
        advance()
    }

    /**
     * When no entry remains, index is left at map.size, which ends the iteration.
     */
    fun advance() {
        var found: Any?
        while (true) {
            index++
            if (index >= map.size) return
            key = map.keyRefs[index]?.get() ?: continue
            found = map.values[index]
            if (found is ValueHolder) found = found.value
            if (found != null) break
        }
        value = found!!
    }

    override fun hasNext(): Boolean = index < map.size

    override fun next(): Any? {
        if (index >= map.size) throw NoSuchElementException()
        val res = transform.invoke(key, value)
        advance()
        return res
    }

    override fun remove() {
        throw UnsupportedOperationException("not implemented")
    }
}
