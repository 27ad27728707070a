/*
 * Declares a polymorphic serializer with no descriptor: reading descriptor throws
 * NullPointerException every time.
 */
package serialization

import descriptors.SerialDescriptor
import serializers.AbstractPolymorphicSerializer

/**
 * Polymorphic serializer without an available descriptor.
 */
internal class PlaceholderSerializer<T>: AbstractPolymorphicSerializer<T>() {
    override val descriptor: SerialDescriptor
        get() = throw NullPointerException()
}
