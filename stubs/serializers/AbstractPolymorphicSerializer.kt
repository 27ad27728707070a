// Stands in for kotlinx.serialization's AbstractPolymorphicSerializer and its two "not registered"
// errors (the library's own is bound to its own KSerializer, not to the project's serialization/
// copy). No subtype is registered here, so nothing is found and (de)serializing fails with those errors.
package serializers

import encoding.CompositeDecoder
import encoding.Decoder
import encoding.Encoder
import kotlin.reflect.KClass
import serialization.DeserializationStrategy
import serialization.KSerializer
import serialization.SerializationStrategy

abstract class AbstractPolymorphicSerializer<T> : KSerializer<T> {
    open val baseClass: KClass<*> get() = Any::class

    open fun findDeserializer(decoder: CompositeDecoder, klassName: String?): DeserializationStrategy<T>? = null

    open fun findEncoder(encoder: Encoder, value: T): SerializationStrategy<T>? = null

    override fun serialize(encoder: Encoder, value: T) {
        throwClassNotRegisteredException((value as Any)::class, baseClass)
    }

    override fun deserialize(decoder: Decoder): T = throwSubtypeNotRegisteredException(null, baseClass)
}

fun throwSubtypeNotRegisteredException(subClassName: String?, baseClass: KClass<*>): Nothing =
    throw IllegalArgumentException("Serializer for subclass '$subClassName' is not found in the scope of '${baseClass.simpleName}'")

fun throwClassNotRegisteredException(subClass: KClass<*>, baseClass: KClass<*>): Nothing =
    throw IllegalArgumentException("Serializer for subclass '${subClass.simpleName}' is not found in the scope of '${baseClass.simpleName}'")
