package it.gmariotti.cardslib.library.prototypes;

/**
 * Stand-in for the card-list library's list row (no registry serves the library): a row of an
 * a_2 card.
 */
public class g {
    protected final a_2 card;

    public g(a_2 card) {
        this.card = card;
    }
}
