package serialization

import descriptors.SerialDescriptor
import encoding.Encoder

/**
 * A strategy to serialize instances of type [T].
 *
 * [KSerializer] implements both [SerializationStrategy] and [DeserializationStrategy].
 */
public interface SerializationStrategy<T> {
    /**
     * The descriptor of the serial form of [T].
     */
    public val descriptor: SerialDescriptor

    /**
     * Saves [value] into the [encoder].
     */
    public fun serialize(encoder: Encoder, value: T)
}
