package app.integration

/** The kind of a tracked attribute. */
enum class AttributeType {
    DEVICE,
}
