package com.quamerio.shell.home_page.layout14;

/** Type of the template 14 home's unused gallery adapter field; nothing calls it. */
interface DescriptionLengthListener {
}
