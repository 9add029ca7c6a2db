/*
 * Lists language and region codes as constants named in language_REGION form, so a constant's name
 * is the code string itself, for example en_US.
 */
package com.galdazo.notes.model

enum class ScriptLang {
    en_US,
    zh_CN,
    zh_TW,
    cs_CZ,
    da_DK,
    nl_NL,
    et_EE,
    fi_FI,
    fr_FR,
    de_DE,
    el_GR,
    hu_HU,
    id_ID,
    ga_IE,
    it_IT,
    ja_JP,
    kk_KZ,
    ko_KR,
    lt_LT,
    ms_MY,
    no_NO,
    ceb_PH,
    en_PH,
    fil_PH,
    pl_PL,
    pt_PT,
    ro_RO,
    ru_RU,
    sl_SI,
    es_ES,
    sv_SE,
    tr_TR,
    uk_UA,
    vi_VN
}
