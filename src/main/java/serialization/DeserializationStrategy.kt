package serialization

import descriptors.SerialDescriptor
import encoding.Decoder

/**
 * A strategy to deserialize instances of type [T].
 *
 * [KSerializer] implements both [SerializationStrategy] and [DeserializationStrategy].
 */
public interface DeserializationStrategy<T> {
    /**
     * The descriptor of the serial form of [T].
     */
    public val descriptor: SerialDescriptor

    /**
     * Deserializes an instance of [T] from the [decoder].
     */
    public fun deserialize(decoder: Decoder): T
}
