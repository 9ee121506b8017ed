/*
 * Sets up the inherited carousel screen for sages, with their arrays, raw story file and the fifth
 * category button highlighted.
 */
package com.lorrofen.jatakatales;

/**
 * Carousel screen of the sage stories.
 */
public class CarouselDemoActivity5 extends CarouselDemoActivity {
    public CarouselDemoActivity5() {
        topicArray1 = R.array.sages_array1;
        topicArray2 = R.array.sages_array2;
        dataFile = R.raw.sages;
        highlightedButton = R.id.btnCategory5;
    }
}
