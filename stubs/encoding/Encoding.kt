// Stands in for kotlinx.serialization's Encoder, Decoder and CompositeDecoder (the library isn't in
// the build; the project's serialization/ copy names them here). The copy calls no member of them.
package encoding

interface Encoder

interface Decoder

interface CompositeDecoder
