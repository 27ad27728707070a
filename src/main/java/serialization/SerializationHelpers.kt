package serialization

import serializers.AbstractPolymorphicSerializer
import serializers.throwClassNotRegisteredException
import serializers.throwSubtypeNotRegisteredException
import encoding.CompositeDecoder
import encoding.Encoder

/**
 * Looks up the appropriate deserializer for this [AbstractPolymorphicSerializer] and [classSerialName].
 * If the serializer was not found, throws.
 */
public fun <T> AbstractPolymorphicSerializer<T>.deserializeOrThrow(
    decoder: CompositeDecoder,
    classSerialName: String?
): DeserializationStrategy<T> =
    findDeserializer(decoder, classSerialName) ?: throwSubtypeNotRegisteredException(classSerialName, baseClass)

/**
 * Looks up the appropriate serializer for this [AbstractPolymorphicSerializer] and [value].
 * If the serializer was not found, throws.
 */
public fun <T : Any> AbstractPolymorphicSerializer<T>.serializeOrThrow(
    encoder: Encoder,
    value: T
): SerializationStrategy<T> =
    findEncoder(encoder, value) ?: throwClassNotRegisteredException(value::class, baseClass)
