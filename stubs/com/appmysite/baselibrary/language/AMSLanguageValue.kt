// Stand-in for the base library com.appmysite.baselibrary, which is not served: the languages the
// app matches its default language against.
package com.appmysite.baselibrary.language

class AMSLanguageValue {

    val allLanguages = listOf(
        AMSLanguage("ar", "Arabic", "العربية"),
        AMSLanguage("de", "German", "Deutsch"),
        AMSLanguage("en-US", "English", "English (United States)"),
        AMSLanguage("es", "Spanish", "Español"),
        AMSLanguage("fr", "French", "Français"),
        AMSLanguage("hi", "Hindi", "हिन्दी"),
        AMSLanguage("pt-BR", "Portuguese (Brazil)", "Português (Brasil)"),
        AMSLanguage("pt-PT", "Portuguese (Portugal)", "Português (Portugal)"),
        AMSLanguage("zh-CN", "Chinese (Simplified)", "简体中文"),
        AMSLanguage("zh-TW", "Chinese (Traditional)", "繁體中文")
    )
}

data class AMSLanguage(val code: String, val name: String, val title: String)
