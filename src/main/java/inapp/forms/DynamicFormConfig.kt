/*
 * Describes a dynamic in-app form as Gson-mapped data classes, with each property bound to a JSON
 * key by @SerializedName. The nesting mirrors the JSON: an optional custom form config holds a
 * field list, a submit button, a submit URL and a title. Properties are nullable and mutable, so
 * renderers must handle missing values.
 */
package inapp.forms

import com.google.gson.annotations.SerializedName

data class DynamicFormConfig(
    @SerializedName("custom_form_config")
    var customFormConfig: CustomFormConfig? = null,
) {

    data class CustomFormConfig(
        @SerializedName("form_field_list")
        var formFieldList: List<FormField>?,
        @SerializedName("form_submit_button")
        var formSubmitButton: FormSubmitButton?,
        @SerializedName("form_submit_url")
        var formSubmitUrl: String?,
        @SerializedName("form_title")
        var formTitle: FormTitle?,
    ) {

        /**
         * textInputValue maps to the camelCase key textInputValue, unlike its snake_case siblings,
         * so the JSON must spell it that way.
         */
        data class FormField(
            @SerializedName("font_size")
            var fontSize: Int?,
            @SerializedName("font_style")
            var fontStyle: String?,
            @SerializedName("input_name")
            var inputName: String?,
            @SerializedName("input_type")
            var inputType: String?,
            @SerializedName("is_mandatory")
            var isMandatory: Boolean?,
            @SerializedName("request_key")
            var requestKey: String?,
            @SerializedName("text_color")
            var textColor: String?,
            @SerializedName("translate_key")
            var translateKey: String?,
            @SerializedName("textInputValue")
            var textInputValue: String?
        ) {
            /**
             * Gson uses a no-arg constructor when one exists, so a field object missing keys keeps
             * these defaults (font size 0, empty strings, isMandatory false) instead of null,
             * unlike the button and title classes.
             */
            constructor() : this(0, "", "", "", false, "", "", "", "")
        }

        data class FormSubmitButton(
            @SerializedName("button_color")
            var buttonColor: String?,
            @SerializedName("button_text")
            var buttonText: String?,
            @SerializedName("button_text_color")
            var buttonTextColor: String?,
            @SerializedName("font_size")
            var fontSize: Int?,
            @SerializedName("font_style")
            var fontStyle: String?,
            @SerializedName("translate_key")
            var translateKey: String?
        )

        data class FormTitle(
            @SerializedName("font_size")
            var fontSize: Int?,
            @SerializedName("font_style")
            var fontStyle: String?,
            @SerializedName("header_type")
            var headerType: String?,
            @SerializedName("title")
            var title: String?,
            @SerializedName("title_text_color")
            var titleTextColor: String?,
            @SerializedName("translate_key")
            var translateKey: String?
        )
    }
}
