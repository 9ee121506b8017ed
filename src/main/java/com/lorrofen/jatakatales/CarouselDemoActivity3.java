/*
 * Sets up the same inherited carousel fields for kings, with the kings arrays, raw file and the
 * third category button.
 */
package com.lorrofen.jatakatales;

/**
 * Carousel screen of the king stories.
 */
public class CarouselDemoActivity3 extends CarouselDemoActivity {
    public CarouselDemoActivity3() {
        topicArray1 = R.array.kings_array1;
        topicArray2 = R.array.kings_array2;
        dataFile = R.raw.kings;
        highlightedButton = R.id.btnCategory3;
    }
}
