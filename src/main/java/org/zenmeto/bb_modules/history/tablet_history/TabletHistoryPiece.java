/*
 * Pairs a master-view entry with a detail-view entry as one node of the tablet history list. Its
 * public Next and Previous links are changed directly by TabletHistoryList and
 * TabletHistoryManager. Its own type code is what the list's duplicate search compares.
 */
package org.zenmeto.bb_modules.history.tablet_history;

public class TabletHistoryPiece {


    private TabletHistoryBase detailViewHistorypiece;
    private TabletHistoryBase masterViewHistoryPiece;
    /**
     * Public so the list can relink pieces without the setters; a new or removed piece has both
     * links null.
     */
    public TabletHistoryPiece Next;
    public TabletHistoryPiece Previous;
    /**
     * Set only by the one-int constructor and setType, so pieces from the four-int constructor
     * share type 0 until setType is called.
     */
    private int type;



    public TabletHistoryPiece(int masterViewHistoryPieceType, int masterViewHistoryPieceSubType, int detailViewHistorypieceType, int detailViewHistorypieceSubType){
        this.masterViewHistoryPiece = new TabletHistoryBase(masterViewHistoryPieceType, masterViewHistoryPieceSubType);
        this.detailViewHistorypiece = new TabletHistoryBase(detailViewHistorypieceType, detailViewHistorypieceSubType);

    }

    /**
     * Gives the master and detail entries the same code and subtype 0; the Head and Tail sentinels
     * are built this way.
     */
    public TabletHistoryPiece(int detailViewHistoryPieceAndMasterTypes) {
        this.type = detailViewHistoryPieceAndMasterTypes;
        this.masterViewHistoryPiece = new TabletHistoryBase(detailViewHistoryPieceAndMasterTypes);
        this.detailViewHistorypiece = new TabletHistoryBase(detailViewHistoryPieceAndMasterTypes);
    }

    public TabletHistoryBase getMasterViewHistoryPiece() {
        return masterViewHistoryPiece;
    }

    public void setMasterViewHistoryPiece(TabletHistoryBase masterViewHistoryPiece) {
        this.masterViewHistoryPiece = masterViewHistoryPiece;
    }

    public TabletHistoryBase getDetailViewHistorypiece() {
        return detailViewHistorypiece;
    }

    public void setDetailViewHistorypiece(TabletHistoryBase detailViewHistorypiece) {
        this.detailViewHistorypiece = detailViewHistorypiece;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TabletHistoryPiece getNext() {
        return Next;
    }

    public void setNext(TabletHistoryPiece next) {
        Next = next;
    }

    public TabletHistoryPiece getPrevious() {
        return Previous;
    }

    public void setPrevious(TabletHistoryPiece previous) {
        Previous = previous;
    }

}
