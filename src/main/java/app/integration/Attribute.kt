package app.integration

/** An attribute tracked by the SDK: its name, value and kind. */
class Attribute(val name: String, val value: Any, val attributeType: AttributeType)
