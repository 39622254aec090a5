package app.model

/** An entry of a dropdown list (DropdownAdapter), e.g. a province or state of an address form: its shown name. */
data class PriceFormatter(val name: String)
