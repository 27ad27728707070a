package serialization

import descriptors.SerialDescriptor

/**
 * A serialization strategy for a type [T] that can both serialize and deserialize it.
 */
public interface KSerializer<T> : SerializationStrategy<T>, DeserializationStrategy<T> {
    /**
     * Descriptor of the [T] serial form.
     */
    override val descriptor: SerialDescriptor
}
