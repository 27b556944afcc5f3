"""Patches the values XML of an AAR made for aapt2 so that Debian's aapt reads it (see README)."""
import re
import sys

for name in sys.argv[1:]:
    with open(name, encoding='utf-8') as f:
        text = f.read()
    new = re.sub(r'<declare-styleable\b.*?</declare-styleable>',
                 lambda m: re.sub(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]*")(?:\s+format="[^"]*")?',
                                   r'<attr \1', m.group(0)),
                 text, flags=re.S)
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>',
                 r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    if new != text:
        with open(name, 'w', encoding='utf-8') as f:
            f.write(new)
