package net.fenvizo.favorapp.utils

//0: text <br/> 1: image (photo) <br/> 2: video <br/> 3: audio <br/> 4: file <br/> 5: link <br/> 6: circle <br/> 7: status <br/> 8: map  <br/> 9: business card <br/> 10: ACCOUNT <br/> 11: IMAGE_LINK <br/> 17: HTML
enum class ChatMessagesTypes(val value: Int) {
    /**
     * The stored value, not the ordinal, identifies a type; values jump from 11 to 17, so HTML's
     * ordinal differs from its value.
     */
    TEXT(0), PICTURE(1), VIDEO(2), AUDIO(3), FILE(4), LINK(5), CIRCLE(6), STATUS(7), MAP(8), BUSINESS_CARD(9), ACCOUNT(
        10
    ),IMAGE_LINK(11), HTML(17)
}
