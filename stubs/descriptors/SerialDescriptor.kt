// Stands in for kotlinx.serialization's SerialDescriptor (the library isn't in the build; the
// project's serialization/ copy names it here): the description of a serial form. The copy calls
// no member of it.
package descriptors

interface SerialDescriptor
