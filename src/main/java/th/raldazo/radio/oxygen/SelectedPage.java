/*
 * Lists the four bottom-bar tabs that MainActivity can select.
 */
package th.raldazo.radio.oxygen;

enum SelectedPage {
	Live,
	Video,
	Facebook,
	Contact
}
